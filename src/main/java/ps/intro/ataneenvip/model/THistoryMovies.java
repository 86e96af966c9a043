/*
 * Plain serializable watch-history record: item id, title, start time, image, URL and type code.
 * All of these are public fields, set together by the single constructor.
 */
package ps.intro.ataneenvip.model;

import java.io.Serializable;

public class THistoryMovies implements Serializable
{
    /**
     * These history type codes are negative (-10 for movies, -20 for series), so they never
     * collide with TFavorite's positive codes.
     */
    public static final int TYPE_MOVIE = -10;
    public static final int TYPE_SERIES = -20;

    public int iItemId ;
    public String sTitle;
    /**
     * iStartTime is a long with no getter or setter, so it is read and written only through this
     * public field.
     */
    public long iStartTime;
    public String sImage;
    public String sUrl;
    public int iType;

    public THistoryMovies(int iItemId, String sTitle, long iStartTime, String sImage, String sUrl, int iType) {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.iStartTime = iStartTime;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    public int getiItemId() {
        return iItemId;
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
