/*
 * Gathers the drawing helpers, background music and saves that the screens share. Every draw call
 * goes to ScreenConfig.graphics, which must be set before any drawing. play keeps one looping
 * track in the MusicPlayer and closes the previous one first. Settings and progress are each kept
 * as one record of big-endian ints in their own record store. saveSettings and saveGame write
 * them, and the constructor and loadGame read them back in the same field order.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**绘图、音乐与存档*/
public final class Engine {
    /**
     * Shared with the screens, whose release calls player.stop to close the track that play
     * opened.
     */
    public MusicPlayer player = null;//当前音乐

    /**
     * Restores the settings saved by saveSettings, if there are any.
     */
    public Engine() {
        // Created before anything else, so play and stop never meet a null player.
        this.player = new MusicPlayer();
        // Settings come from the record store sjmsetup, so saveSettings must be given that name
        // for them to be restored here; with no store, the ScreenConfig defaults stay.
        DataInputStream in = readRecord("sjmsetup");
        if (in != null) {
            try {
                // Read in the order saveSettings writes them: frame interval, then volume.
                ScreenConfig.frameInterval = in.readInt();
                ScreenConfig.volume = in.readInt();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like the helpers below, this sets the colour on the shared graphics on every call, since the
     * context keeps whatever colour was set last.
     */
    public static void fillRect(int colour, int x, int y, int width, int height) {
        ScreenConfig.graphics.setColor(colour);
        ScreenConfig.graphics.fillRect(x, y, width, height);
    }

    public static void drawString(int colour, String text, int x, int y, int anchor) {
        ScreenConfig.graphics.setColor(colour);
        ScreenConfig.graphics.drawString(text, x, y, anchor);
    }

    public static void drawLine(int colour, int x1, int y1, int x2, int y2) {
        ScreenConfig.graphics.setColor(colour);
        ScreenConfig.graphics.drawLine(x1, y1, x2, y2);
    }

    public static void drawImage(Image image, int x, int y, int anchor) {
        ScreenConfig.graphics.drawImage(image, x, y, anchor);
    }

    public static void setClip(int x, int y, int width, int height) {
        ScreenConfig.graphics.setClip(x, y, width, height);
    }

    /**
     * Draws value in digits[0..9] from x rightwards; with slash set, then digits[10] and second.
     */
    public static void drawNumber(Image[] digits, int value, int second, int x, int y, int anchor, boolean slash) {
        // For value 12, second 30 and slash set, the text is 12/30. It is drawn as digits[1],
        // digits[2], digits[10], digits[3], digits[0], each placed at x plus the widths drawn so
        // far.
        String text = slash ? value + "/" + second : String.valueOf(value);
        for (int index = 0; index < text.length(); index++) {
            char c = text.charAt(index);
            Image digit = digits[c == '/' ? 10 : c - '0'];
            drawImage(digit, x, y, anchor);
            x += digit.getWidth();
        }
    }

    /**
     * Returns null, after printing why, when the file is missing.
     */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // Only IOException is caught here; any other error from createImage still propagates
            // to the caller.
            System.out.println("missing image " + path);
            return null;
        }
    }

    /**
     * Closes the track that plays and loops the resource at path at the given volume level.
     */
    public void play(String path, String type, int level) {
        // Closing the previous track first keeps at most one player open.
        this.player.stop();
        try {
            Player media = Manager.createPlayer(getClass().getResourceAsStream(path), type);
            this.player.media = media;
            // A loop count of -1 repeats the track without end.
            media.setLoopCount(-1);
            // realize and prefetch get the player ready so that start plays at once; the player's
            // controls are only available once it is realized.
            media.realize();
            media.prefetch();
            VolumeControl volume = (VolumeControl) media.getControl("VolumeControl");
            // A device may offer no VolumeControl, and the level is then left as it is.
            if (volume != null) {
                volume.setLevel(level);
            }
            media.start();
        } catch (Exception e) {
            // Failures are only printed, and the game carries on without music.
            e.printStackTrace();
        }
    }

    public void saveSettings(int frameInterval, int volume, String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Two ints; the constructor reads them back only from the store named sjmsetup.
            out.writeInt(frameInterval);
            out.writeInt(volume);
            writeRecord(name, bytes.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the saved game with data's progress; false when the record store fails.
     */
    public boolean saveGame(PlayerData data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            // Twelve ints, then the four skill levels and the nine task counts, sized by
            // PlayerData's arrays. loadGame must read in the same order, so a new field has to go
            // at the same place in both methods.
            out.writeInt(data.unlockedLevels);
            out.writeInt(data.hp);
            out.writeInt(data.maxHp);
            out.writeInt(data.mp);
            out.writeInt(data.maxMp);
            out.writeInt(data.experience);
            out.writeInt(data.playerLevel);
            out.writeInt(data.points);
            out.writeInt(data.bonus0);
            out.writeInt(data.bonus1);
            out.writeInt(data.bonus2);
            out.writeInt(data.bonus3);
            for (int index = 0; index < data.skillLevels.length; index++) {
                out.writeInt(data.skillLevels[index]);
            }
            for (int index = 0; index < data.taskProgress.length; index++) {
                out.writeInt(data.taskProgress[index]);
            }
            writeRecord("sjmdata", bytes.toByteArray());
            // True once the record is written; either caught failure falls through to false.
            return true;
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads back what saveGame wrote, when there is a saved game.
     */
    static void loadGame(PlayerData data) {
        // Without a save, data keeps its field defaults.
        DataInputStream in = readRecord("sjmdata");
        if (in == null) {
            return;
        }
        try {
            data.unlockedLevels = in.readInt();
            data.hp = in.readInt();
            data.maxHp = in.readInt();
            data.mp = in.readInt();
            data.maxMp = in.readInt();
            data.experience = in.readInt();
            data.playerLevel = in.readInt();
            data.points = in.readInt();
            data.bonus0 = in.readInt();
            data.bonus1 = in.readInt();
            data.bonus2 = in.readInt();
            data.bonus3 = in.readInt();
            for (int index = 0; index < data.skillLevels.length; index++) {
                data.skillLevels[index] = in.readInt();
            }
            for (int index = 0; index < data.taskProgress.length; index++) {
                data.taskProgress[index] = in.readInt();
            }
        } catch (IOException e) {
            // A short or broken record leaves the fields read so far set and the rest at their
            // defaults, because each value is stored as soon as it is read.
            e.printStackTrace();
        }
    }

    /**
     * The store holds one record, replaced on each write.
     */
    private static void writeRecord(String name, byte[] bytes) throws RecordStoreException {
        // Passing true creates the store on the first save.
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            // A new store has no records, and the first one added gets id 1, which setRecord and
            // readRecord use from then on.
            if (store.getNumRecords() == 0) {
                store.addRecord(bytes, 0, bytes.length);
            } else {
                store.setRecord(1, bytes, 0, bytes.length);
            }
        } finally {
            // Closing in finally means a failed write still closes the store.
            store.closeRecordStore();
        }
    }

    /**
     * Null when nothing was written yet.
     */
    private static DataInputStream readRecord(String name) {
        try {
            // Passing false means a store that was never written raises
            // RecordStoreNotFoundException, which gives null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // getRecord returns its own copy of the bytes, so the stream still works after the
                // store is closed.
                return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (RecordStoreException e) {
            // Other store errors, such as a store without record 1, are printed and also give
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
