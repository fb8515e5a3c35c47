package unnamed;

import javax.microedition.media.Player;

/**背景音乐：Engine.play 打开的播放器*/
public final class MusicPlayer {
    Player media = null;

    /**
     * Closes the track; it cannot be started again.
     */
    public void stop() {
        if (this.media != null) {
            this.media.close();
            this.media = null;
        }
    }

    /**
     * Stops the track where it is.
     */
    public void pause() {
        try {
            if (this.media != null) {
                this.media.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
