package ps.intro.ataneenvip.model;

/**
 * One audio or subtitle track the VLC player reports, as the track chooser lists it.
 */
public class Track
{
    /**
     * Set only in the constructor within this class. subTitleTrack tells subtitle tracks apart
     * from audio ones.
     */
    public int id;
    public String name;
    public boolean selected;
    public boolean subTitleTrack;

    public Track(int id, String name, boolean selected, boolean subTitleTrack)
    {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.subTitleTrack = subTitleTrack;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSubTitleTrack() {
        return subTitleTrack;
    }
}
