/*
 * Declares an empty final class with no members.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

public final class PlaceholderHolder {
}
