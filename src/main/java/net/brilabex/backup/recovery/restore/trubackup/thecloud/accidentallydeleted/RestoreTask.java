/*
 * AsyncTask that writes a backup XML into the phone's SMS store or call log while a horizontal
 * progress dialog covers the screen. doInBackground passes the parser to runRestore, which first
 * streams the whole document through parseXml, inserting one row per SMS or CallLog element. Only
 * after that does it count up to the file's Count attribute to publish progress. onPreExecute must
 * run first because it creates progressDialog, which the later callbacks use; onPostExecute closes
 * the dialog and shows any failure text.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.CallLog;
import android.provider.Telephony;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RestoreTask extends AsyncTask{
	
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Scratch fields overwritten by each element. count keeps the Count of the last AllSMS or
	 * AllCallLog element seen and sets the progress bar's range.
	 */
	String type,date,name,number,body,duration,count;
	
	public RestoreTask(Context context){		
		this.context = context;
	}
	
	/**
	 * Each element is handled at its start tag from its attributes alone, so element text and
	 * nesting are ignored, and END_TAG does nothing.
	 */
	private void parseXml(XmlPullParser parser) throws IOException, XmlPullParserException{

		int xmlEvent = parser.getEventType();

		while (xmlEvent != XmlPullParser.END_DOCUMENT) {

			switch (xmlEvent) {

			case XmlPullParser.START_TAG:
				String xmlTag = parser.getName();

				if (xmlTag.equals("AllSMS")) {
					count = parser.getAttributeValue(null, "Count");
				}
				
				if(xmlTag.equals("AllCallLog")){
					count = parser.getAttributeValue(null, "Count");
				}
				
				if (xmlTag.equals("SMS")) {

					type = parser.getAttributeValue(null, "Type");
					date = parser.getAttributeValue(null, "Date");
					number = parser.getAttributeValue(null, "Number");
					body = parser.getAttributeValue(null, "Body");

					ContentValues smsValues = new ContentValues();

					smsValues.put("date", date);
					smsValues.put("type", type);
					smsValues.put("address", number);
					smsValues.put("body", body);
					smsValues.put("read", 1);

					// Type "1" goes to the inbox and any other value goes to sent. The literal
					// content URIs serve releases before 4.4, where the Telephony.Sms constants
					// are unavailable. A missing Type throws a NullPointerException, which
					// runRestore turns into a failure message.
					if (type.equals("1")) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							this.context.getContentResolver().insert(	Telephony.Sms.Inbox.CONTENT_URI, smsValues);
						} else {
							this.context.getContentResolver().insert(	Uri.parse("content://sms/inbox"), smsValues);
						}
					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							this.context.getContentResolver().insert(	Telephony.Sms.Sent.CONTENT_URI, smsValues);
						} else {
							this.context.getContentResolver().insert(	Uri.parse("content://sms/sent"), smsValues);
						}
					}

				}
				
				if(xmlTag.equals("CallLog")){

					name = parser.getAttributeValue(null, "Name");
					number = parser.getAttributeValue(null, "Number");
					type = parser.getAttributeValue(null, "Type");
					duration = parser.getAttributeValue(null, "Duration");
					date = parser.getAttributeValue(null, "Date");

					ContentValues contentValues = new ContentValues();

					contentValues.put(CallLog.Calls.NUMBER, number);
					contentValues.put(CallLog.Calls.DATE, date);
					contentValues.put(CallLog.Calls.DURATION, duration);
					contentValues.put(CallLog.Calls.TYPE, type);
					contentValues.put(CallLog.Calls.NEW, 1);
					contentValues.put(CallLog.Calls.CACHED_NAME, name);
					// Each call row is marked new and carries the cached name from the file, with
					// number type 0 and an empty label.
					contentValues.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
					contentValues.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");

					this.context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, contentValues);

				}
				break;

			case XmlPullParser.END_TAG:
				parser.getName();

				break;
			}

			// Advancing after the switch means the START_DOCUMENT event the parser begins on
			// passes through without effect.
			xmlEvent = parser.next();
		}

	}
	
	/**
	 * Returns null on success or a "Restore failed: " message built from the caught exception.
	 */
	protected String runRestore(XmlPullParser... parser) {
		
		try {
			parseXml(parser[0]);
			
			// The ticks only animate, since every insert is already done by this point. For
			// example, Count "200" gives 200 ticks 50 ms apart, about 10 seconds, and the bar ends
			// at 199 of 200.
			for(int i=0; i<Integer.parseInt(count); i++){
				try {
					Thread.sleep(50);
					publishProgress(new String[]{""+i});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			return "Restore failed: " + e.getMessage();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return "Restore failed: " + e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return "Restore failed: " + e.getMessage();
		}
		
		return null;
	}
	
	protected void dismissProgress(String result){
		progressDialog.dismiss();
		// A result is the failure to tell; what was written before it stays.
		if (result != null) {
			Toast.makeText(context, result, Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}
	
	/**
	 * The maximum is set from count on every tick, because onPreExecute starts it at 0 before
	 * count is known.
	 */
	protected void showProgress(String... progress){
		progressDialog.setMax(Integer.parseInt(count));
		progressDialog.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
	}
	
	@Override
	protected Object doInBackground(Object... xmlParsers) {
		
		return runRestore((XmlPullParser[])xmlParsers);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		dismissProgress((String)result);
	}	
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage("Restore in progress...");
		progressDialog.setMax(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}
	
	@Override
	protected void onProgressUpdate(Object... progress) {
		showProgress((String[])progress);
	}

}
