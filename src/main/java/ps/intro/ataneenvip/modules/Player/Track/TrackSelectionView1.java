package ps.intro.ataneenvip.modules.Player.Track;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import ps.intro.ataneenvip.R;

/**
 * The track list of one renderer in {@link TrackSelectionDialog}: "None", "Auto" and one row per
 * track of the selector's mapped track info; it reports the choice as a disabled flag and selection
 * overrides (ExoPlayer's own track view now takes another form).
 */
public class TrackSelectionView1 extends LinearLayout {

  /** Told of every change of the choice. */
  public interface TrackSelectionListener {
    void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides);
  }

  public boolean showDisableOption;
  public boolean allowMultipleOverrides;
  public boolean allowAdaptiveSelections;
  public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
  public int rendererIndex;
  public TrackGroupArray trackGroups;
  public boolean isDisabled;
  /** Keyed by track group index. */
  public final SparseArray<DefaultTrackSelector.SelectionOverride> overrides = new SparseArray<>();
  @Nullable public TrackSelectionListener listener;
  public CheckedTextView disableView;
  public CheckedTextView defaultView;
  public final List<CheckedTextView> trackViews = new ArrayList<>();

  public TrackSelectionView1(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setShowDisableOption(boolean showDisableOption) {
    this.showDisableOption = showDisableOption;
  }

  public void setAllowMultipleOverrides(boolean allowMultipleOverrides) {
    this.allowMultipleOverrides = allowMultipleOverrides;
  }

  public void setAllowAdaptiveSelections(boolean allowAdaptiveSelections) {
    this.allowAdaptiveSelections = allowAdaptiveSelections;
  }

  /** Lists the renderer's tracks (in the comparator's order when one is given) and shows the choice. */
  public void init(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex, boolean isDisabled,
                   List<DefaultTrackSelector.SelectionOverride> overrides, @Nullable Comparator<Format> trackFormatComparator,
                   @Nullable TrackSelectionListener listener) {
    this.mappedTrackInfo = mappedTrackInfo;
    this.rendererIndex = rendererIndex;
    this.isDisabled = isDisabled;
    this.listener = listener;
    this.trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
    // Overrides are keyed by groupIndex, so when two share a group only the last one given is
    // kept.
    this.overrides.clear();
    for (DefaultTrackSelector.SelectionOverride override : overrides) {
      this.overrides.put(override.groupIndex, override);
    }
    // All rows are rebuilt, so init can be called again. The None and Auto rows are always added
    // first.
    removeAllViews();
    trackViews.clear();
    disableView = addRow(getResources().getString(R.string.exo_track_selection_none), null);
    // The None row is always created and only hidden, so onRowClicked and updateViews can use it
    // without a null check.
    disableView.setVisibility(showDisableOption ? VISIBLE : GONE);
    defaultView = addRow(getResources().getString(R.string.exo_track_selection_auto), null);
    DefaultTrackNameProvider names = new DefaultTrackNameProvider(getResources());
    for (int g = 0; g < trackGroups.length; g++) {
      TrackGroup group = trackGroups.get(g);
      // order holds track indices within the group. Sorting it changes only the row order, never
      // the index a row's tag carries.
      Integer[] order = new Integer[group.length];
      for (int t = 0; t < group.length; t++) order[t] = t;
      if (trackFormatComparator != null) {
        Arrays.sort(order, (a, b) -> trackFormatComparator.compare(group.getFormat(a), group.getFormat(b)));
      }
      // Each track row is tagged with its group and track index; the None and Auto rows have a
      // null tag and are not in trackViews.
      for (int t : order) trackViews.add(addRow(names.getTrackName(group.getFormat(t)), new int[] {g, t}));
    }
    updateViews();
  }

  public List<DefaultTrackSelector.SelectionOverride> getOverrides() {
    List<DefaultTrackSelector.SelectionOverride> list = new ArrayList<>();
    // Returned in ascending group order, because SparseArray keeps its keys sorted.
    for (int i = 0; i < overrides.size(); i++) list.add(overrides.valueAt(i));
    return list;
  }

  private CheckedTextView addRow(String text, @Nullable int[] groupAndTrack) {
    CheckedTextView row = (CheckedTextView) LayoutInflater.from(getContext())
        .inflate(android.R.layout.simple_list_item_single_choice, this, false);
    row.setText(text);
    row.setTag(groupAndTrack);
    row.setFocusable(true);
    row.setOnClickListener(this::onRowClicked);
    addView(row);
    return row;
  }

  /**
   * Every click ends with the listener being told, even when the choice is unchanged.
   */
  private void onRowClicked(View view) {
    if (view == disableView) {
      isDisabled = true;
      overrides.clear();
    } else if (view == defaultView) {
      isDisabled = false;
      overrides.clear();
    } else {
      isDisabled = false;
      int[] groupAndTrack = (int[]) view.getTag();
      onTrackClicked(groupAndTrack[0], groupAndTrack[1]);
    }
    updateViews();
    if (listener != null) listener.onTrackSelectionChanged(isDisabled, getOverrides());
  }

  /** A track of a group that allows adaptive choice is added to or taken from its group's choice. */
  private void onTrackClicked(int group, int track) {
    DefaultTrackSelector.SelectionOverride current = overrides.get(group);
    // A group counts as adaptive only when this is allowed, it has more than one track, and the
    // renderer supports adaptive switching for it.
    boolean adaptive = allowAdaptiveSelections && trackGroups.get(group).length > 1
        && mappedTrackInfo.getAdaptiveSupport(rendererIndex, group, false) != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED;
    // A group with no override, or a non-adaptive one, gets a single-track override. Without
    // allowMultipleOverrides, every other group's override is dropped as well.
    if (current == null || !adaptive) {
      if (!allowMultipleOverrides) overrides.clear();
      overrides.put(group, new DefaultTrackSelector.SelectionOverride(group, track));
    } else if (!current.containsTrack(track)) {
      // An unchosen track is appended, e.g. tracks {0, 2} plus track 1 become {0, 2, 1}.
      int[] tracks = Arrays.copyOf(current.tracks, current.length + 1);
      tracks[current.length] = track;
      overrides.put(group, new DefaultTrackSelector.SelectionOverride(group, tracks));
    } else if (current.length == 1) {
      overrides.remove(group);
    } else {
      // Otherwise the clicked track is dropped and the order kept, e.g. {0, 2, 1} without 2 leaves
      // {0, 1}.
      int[] tracks = new int[current.length - 1];
      int n = 0;
      for (int t : current.tracks) if (t != track) tracks[n++] = t;
      overrides.put(group, new DefaultTrackSelector.SelectionOverride(group, tracks));
    }
  }

  private void updateViews() {
    disableView.setChecked(isDisabled);
    // Auto is checked only when nothing is disabled and no group has an override. While disabled,
    // every track row is unchecked.
    defaultView.setChecked(!isDisabled && overrides.size() == 0);
    for (CheckedTextView row : trackViews) {
      int[] groupAndTrack = (int[]) row.getTag();
      DefaultTrackSelector.SelectionOverride override = overrides.get(groupAndTrack[0]);
      row.setChecked(!isDisabled && override != null && override.containsTrack(groupAndTrack[1]));
    }
  }
}
