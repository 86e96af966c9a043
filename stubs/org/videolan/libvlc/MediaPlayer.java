/*
 * Stand-in for LibVLC's MediaPlayer (the native VLC library cannot load on the JVM): only the
 * members the app calls. A plain player: it keeps its media, state, time, tracks and listener, and
 * reports events as LibVLC does, posted to the main thread. play() opens the media's URL on a
 * background thread: a failure (an HTTP error status or no connection) is EncounteredError; a
 * stream that answers is Buffering 100 %, Playing and TimeChanged. It decodes nothing: of a WAV
 * stream it learns the length and its one audio track from the header; of anything else it knows no
 * length and no tracks. Subtitles: none (getSpuTracks() is null, as LibVLC's is without any).
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayer {

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;

        public final int type;
        private final float buffering;

        public Event(int type) {
            this(type, 0f);
        }

        public Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public final LibVLC libVLC;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Media media;
    public EventListener listener;
    public VLCVideoLayout videoLayout;
    public boolean opening, opened, playing, released;
    /** Counts setMedia/stop calls, so a late answer for an older media is dropped. */
    public int generation;
    public long time, length;
    public TrackDescription[] audioTracks, spuTracks;
    public int audioTrack = -1, spuTrack = -1;
    public IMedia.VideoTrack videoTrack;
    public float scale;
    public String aspectRatio;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    /** LibVLC's second parameter is its DisplayManager; the app passes none. */
    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean enableSubtitles, boolean useTextureView) {
        // Only the layout is kept. The subtitle and texture-view flags are ignored here, while
        // LibVLC's attachViews uses them to set up its video surface.
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public IVLCVout getVLCVout() {
        return this::detachViews;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
        generation++;
        opening = opened = playing = false;
        time = length = 0;
        audioTracks = spuTracks = null;
        audioTrack = spuTrack = -1;
        videoTrack = null;
    }

    public void play() {
        if (released || media == null) return;
        if (!opened) {
            if (!opening) open(media.getUri(), generation);
            return;
        }
        if (!playing) {
            playing = true;
            post(new Event(Event.Playing));
        }
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        post(new Event(Event.Paused));
    }

    public void stop() {
        boolean wasActive = opening || opened;
        generation++;
        opening = opened = playing = false;
        time = 0;
        if (wasActive) post(new Event(Event.Stopped));
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, time);
        if (opened) post(new Event(Event.TimeChanged));
    }

    public long getLength() {
        return length;
    }

    public TrackDescription[] getAudioTracks() {
        return audioTracks;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int id) {
        if (!hasTrack(audioTracks, id)) return false;
        audioTrack = id;
        return true;
    }

    public TrackDescription[] getSpuTracks() {
        return spuTracks;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int id) {
        if (!hasTrack(spuTracks, id)) return false;
        spuTrack = id;
        return true;
    }

    public IMedia.VideoTrack getCurrentVideoTrack() {
        return videoTrack;
    }

    public void setScale(float scale) {
        // This and setAspectRatio only store the value, whereas LibVLC's change how the video is
        // drawn.
        this.scale = scale;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void release() {
        stop();
        released = true;
        media = null;
    }

    private static boolean hasTrack(TrackDescription[] tracks, int id) {
        if (tracks == null) return false;
        for (TrackDescription track : tracks) if (track.id == id) return true;
        return false;
    }

    /** Delivered on the main thread unless the media changed or stopped in between. */
    private void post(Event event) {
        int forGeneration = generation;
        handler.post(() -> {
            if (forGeneration == generation && listener != null) listener.onEvent(event);
        });
    }

    private void open(Uri uri, int forGeneration) {
        opening = true;
        post(new Event(Event.Opening));
        new Thread(() -> {
            long[] wav = null;
            boolean ok;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                if (libVLC.userAgentHttp != null) connection.setRequestProperty("User-Agent", libVLC.userAgentHttp);
                ok = connection.getResponseCode() < 400;
                if (ok) {
                    try (InputStream in = connection.getInputStream()) {
                        wav = readWavHeader(in.readNBytes(44), connection.getContentLengthLong());
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                ok = false;
            }
            boolean answered = ok;
            long[] header = wav;
            handler.post(() -> onOpened(forGeneration, answered, header));
        }, "vlc-open").start();
    }

    private void onOpened(int forGeneration, boolean ok, long[] wav) {
        if (forGeneration != generation || released) return;
        opening = false;
        if (!ok) {
            playing = false;
            post(new Event(Event.EncounteredError));
            return;
        }
        opened = playing = true;
        if (wav != null) {
            length = wav[0];
            audioTracks = new TrackDescription[]{new TrackDescription(-1, "Disable"), new TrackDescription(1, "Track 1")};
            audioTrack = 1;
        }
        post(new Event(Event.Buffering, 100f));
        post(new Event(Event.Playing));
        post(new Event(Event.TimeChanged));
    }

    /** {length in ms} of a RIFF/WAVE stream, from its byte rate and size; null for anything else. */
    private static long[] readWavHeader(byte[] head, long contentLength) {
        if (head.length < 44 || !new String(head, 0, 4).equals("RIFF") || !new String(head, 8, 4).equals("WAVE")) return null;
        long byteRate = (head[28] & 0xff) | (head[29] & 0xff) << 8 | (head[30] & 0xff) << 16 | (long) (head[31] & 0xff) << 24;
        long dataBytes = contentLength > 44 ? contentLength - 44 : 0;
        return new long[]{byteRate > 0 ? dataBytes * 1000 / byteRate : 0};
    }
}
