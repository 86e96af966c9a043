/*
 * Plain serializable favourite record: item id, a separate iPkiId, title, image, URL and a type
 * code. Every field is public and also has a getter and a setter, so either route reads and
 * changes the same state.
 */
package ps.intro.ataneenvip.model;

import java.io.Serializable;

public class TFavorite implements Serializable
{
    /**
     * Type codes meant for iType. The lock-category and lock-channel codes share this one
     * numbering with the content kinds.
     */
    public static final int TYPE_IPTV  = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_SERIES = 3;
    public static final int TYPE_MUSIC = 4;
    public static final int TYPE_NETFLIX = 5;
    public static final int TYPE_QURAN = 5;
    public static final int TYPE_KIDS = 6;
    public static final int TYPE_LOCK_CATEGORY = 7;
    public static final int TYPE_LOCK_CHANNEL = 8;

    /**
     * The constructor never sets iPkiId; it stays 0 until setiPkiId is called.
     */
    public int iItemId, iPkiId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    /**
     * Fills every field except iPkiId. Pass one of the TYPE_ constants as iType so the code
     * matches the values other code compares against.
     */
    public TFavorite(int iItemId, String sTitle, String sImage, String sUrl, int iType)
    {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    public int getiItemId() {
        return iItemId;
    }

    public int getiPkiId() {
        return iPkiId;
    }

    public int getiType() {
        return iType;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsUrl() {
        return sUrl;
    }

    public void setiItemId(int iItemId) {
        this.iItemId = iItemId;
    }

    public void setiPkiId(int iPkiId) {
        this.iPkiId = iPkiId;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public void setsImage(String sImage) {
        this.sImage = sImage;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }
}
