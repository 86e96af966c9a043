/*
 * Shows a dialog that lets the user pick a track for one ExoPlayer renderer, or disable that
 * renderer, and writes the choice back into a DefaultTrackSelector. newInstance reads the
 * selector's current parameters and mapped track info. It then builds one TrackSelectionFragment
 * tab through addTrackSelectionTab and stores a positive listener that calls applyTrackSelection.
 * Each fragment keeps its renderer's disabled flag and override list, which TrackSelectionView1
 * callbacks update. Pressing OK runs the listener, which reads those values back through
 * isRendererDisabled and getSelectedOverrides. The dialog then dismisses and calls the caller's
 * dismiss listener.
 */
package ps.intro.ataneenvip.modules.Player.Track;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ps.intro.ataneenvip.R;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/** Dialog to select tracks. */
public final class TrackSelectionDialog extends DialogFragment {

  /** Creates a dialog instance. */
  public static TrackSelectionDialog newInstance(
          DefaultTrackSelector trackSelector,
          int rendererIndex,
          DialogInterface.OnDismissListener onDismissListener) {
    // This parameters snapshot is captured by the OK listener and becomes the base that
    // applyTrackSelection builds the new parameters on.
    DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
    // checkNotNull throws when the selector has no mapped track info yet; willHaveContent returns
    // false in that same case.
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = com.google.android.exoplayer2.util.Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
    TrackSelectionDialog trackSelectionDialog = new TrackSelectionDialog();
    // Adaptive selections are allowed but only one override per renderer, and applyTrackSelection
    // reads only the first override of each list.
    trackSelectionDialog.addTrackSelectionTab(
            ps.intro.ataneenvip.R.string.track_selection_title,
            rendererIndex,
            mappedTrackInfo,
            parameters,
            /* allowAdaptiveSelections= */ true,
            /* allowMultipleOverrides= */ false,
            (dialog, which) ->
                    applyTrackSelection(
                            parameters, mappedTrackInfo, trackSelectionDialog, trackSelector, dialog, which),
            onDismissListener);

    return trackSelectionDialog;
  }
  /**
   * Keyed by renderer index, with one fragment per tab added by addTrackSelectionTab. A renderer
   * with no entry counts as enabled with no overrides.
   */
  public final SparseArray<TrackSelectionDialog.TrackSelectionFragment> trackFragments;
  /**
   * Renderer indices in the order their tabs were added; the pager adapter uses this list to find
   * each page's renderer type for its title.
   */
  public final ArrayList<Integer> rendererIndices;
  public int titleRes;
  public DialogInterface.OnClickListener positiveListener;
  public DialogInterface.OnDismissListener dismissListener;

  /** Creates a dialog instance. */
  public TrackSelectionDialog() {
    trackFragments = new SparseArray<>();
    rendererIndices = new ArrayList<>();
    // Retaining the instance keeps the fragment map and listeners, which are never written to a
    // Bundle, across configuration changes.
    setRetainInstance(true);
  }

  /**
   * Returns whether the dialog would contain any selectable tracks for the provided {@code
   * trackSelector}.
   */
  public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
            trackSelector.getCurrentMappedTrackInfo();
    // Returns false when no tracks are mapped yet, which is the case in which newInstance would
    // throw.
    return mappedTrackInfo != null
            && hasSelectableRenderers(mappedTrackInfo);
  }

  public static boolean hasSelectableRenderers(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
    // Stops at the first selectable renderer; with zero renderers the result is false.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      if (isRendererSelectable(mappedTrackInfo, i)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Whether the renderer is selectable. A renderer is selectable if it has at least one track
   * group and its track type is supported.
   *
   * @param mappedTrackInfo The track selection.
   * @param rendererIndex The renderer index.
   * @return Whether the renderer is selectable.
   */
  public static boolean isRendererSelectable(MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                                             int rendererIndex) {
    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
    if (trackGroups.length == 0) {
      // No track groups for this renderer.
      return false;
    }
    int trackType = mappedTrackInfo.getRendererType(rendererIndex);
    return isSupportedTrackType(trackType);
  }

  /**
   * Only video, audio and text qualify, matching lookupTrackTypeTitle, which throws for any other
   * type.
   */
  public static boolean isSupportedTrackType(int trackType) {
    switch (trackType) {
      case C.TRACK_TYPE_VIDEO: // video
      case C.TRACK_TYPE_AUDIO: // audio
      case C.TRACK_TYPE_TEXT: // text
        return true;
      default:
        return false;
    }
  }

  public static void applyTrackSelection(
          DefaultTrackSelector.Parameters parameters,
          MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
          TrackSelectionDialog trackSelectionDialog,
          DefaultTrackSelector trackSelector,
          DialogInterface dialog,
          int which) {

    DefaultTrackSelector.Parameters.Builder builder =
            parameters.buildUpon();
    // Every renderer is reset, not only the one with a tab. For renderers without a tab,
    // isRendererDisabled and getSelectedOverrides return enabled and an empty list. Example: with
    // renderers 0 to 2 and a tab only for 1, renderers 0 and 2 end up enabled with no overrides.
    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
      // Reset the renderer, apply its disabled flag and the chosen override, if any.
      builder
              .clearSelectionOverrides(i)
              .setRendererDisabled(i, trackSelectionDialog.isRendererDisabled(i));
      List<DefaultTrackSelector.SelectionOverride> overrides = trackSelectionDialog.getSelectedOverrides(i);
      // An empty list leaves the renderer on automatic selection; otherwise only the first
      // override in the list is applied.
      if (!overrides.isEmpty()) {
        builder.setSelectionOverride(
                i,
                mappedTrackInfo.getTrackGroups(i),
                overrides.get(0));
      }
    }
    // Handing over the builder applies all renderer changes as one parameters update.
    trackSelector.setParameters(builder);
  }

  /**
   * Maps a renderer type to its localized tab label, and throws IllegalArgumentException for any
   * type other than video, audio or text.
   */
  public static String lookupTrackTypeTitle(Resources resources, int trackType) {
    @StringRes int resourceId;
    switch (trackType) {
      case C.TRACK_TYPE_VIDEO:
        resourceId = R.string.exo_track_selection_title_video;
        break;
      case C.TRACK_TYPE_AUDIO:
        resourceId = R.string.exo_track_selection_title_audio;
        break;
      case C.TRACK_TYPE_TEXT:
        resourceId = R.string.exo_track_selection_title_text;
        break;
      default:
        throw new IllegalArgumentException();
    }
    return resources.getString(resourceId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View dialogView =
            inflater.inflate(ps.intro.ataneenvip.R.layout.track_selection_dialog, container, false);
    TextView headerText = dialogView.findViewById(R.id.txt_header);
    TabLayout tabLayout = dialogView.findViewById(ps.intro.ataneenvip.R.id.track_selection_dialog_tab_layout);
    ViewPager viewPager = dialogView.findViewById(ps.intro.ataneenvip.R.id.track_selection_dialog_view_pager);
    Button cancelButton = dialogView.findViewById(ps.intro.ataneenvip.R.id.track_selection_dialog_cancel_button);
    Button okButton = dialogView.findViewById(ps.intro.ataneenvip.R.id.track_selection_dialog_ok_button);
    // titleRes is set only by addTrackSelectionTab, so a tab must be added before the dialog's
    // view is created.
    headerText.setText(getString(titleRes));
    // The child fragment manager is used because the tab fragments belong to this dialog fragment.
    viewPager.setAdapter(new TrackSelectionDialog.TrackPagerAdapter(getChildFragmentManager()));
    tabLayout.setupWithViewPager(viewPager);
    // The tab strip is shown only with two or more tabs; newInstance adds one, so there it stays
    // hidden.
    tabLayout.setVisibility(trackFragments.size() > 1 ? View.VISIBLE : View.GONE);
    cancelButton.setOnClickListener(this::onCancelClicked);

    okButton.setOnClickListener(this::onOkClicked);

    return dialogView;
  }
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    // The dialog uses the app's sheet style, and the window background is made transparent so the
    // inflated layout supplies the visible background.
    AppCompatDialog dialog = new AppCompatDialog(getActivity(), ps.intro.ataneenvip.R.style.MaterialDialogSheet);
    dialog.setTitle(titleRes);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return dialog;
  }
  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    super.onDismiss(dialogInterface);
    // The caller's listener runs after the base dismiss handling, for both the OK and the Cancel
    // path.
    dismissListener.onDismiss(dialogInterface);
  }

  public boolean isRendererDisabled(int rendererIndex) {
    TrackSelectionDialog.TrackSelectionFragment selectionFragment = trackFragments.get(rendererIndex);
    // A renderer without a tab reports as enabled.
    return selectionFragment != null && selectionFragment.isDisabled;
  }

  public List<DefaultTrackSelector.SelectionOverride> getSelectedOverrides(int rendererIndex) {
    TrackSelectionDialog.TrackSelectionFragment selectionFragment = trackFragments.get(rendererIndex);
    // Returns the fragment's own list, which onTrackSelectionChanged replaces on every change.
    return selectionFragment == null
            ? Collections.emptyList()
            : selectionFragment.overrides;
  }

  private void onCancelClicked(View view) {
    dismiss();
  }

  private void onOkClicked(View view) {
    // The positive listener applies the selection before dismiss() runs. positiveListener is null
    // unless addTrackSelectionTab was called.
    positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
    dismiss();
  }

  public final void addTrackSelectionTab(
          @StringRes int titleId,
          int rendererIndex,
          MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
          DefaultTrackSelector.Parameters parameters,
          boolean allowAdaptiveSelections,
          boolean allowMultipleOverrides,
          DialogInterface.OnClickListener onClickListener,
          DialogInterface.OnDismissListener onDismissListener) {
    this.titleRes = titleId;
    this.positiveListener = onClickListener;
    this.dismissListener = onDismissListener;
    // The renderer's current disabled flag and override from the parameters seed the fragment, so
    // the tab opens showing the active choice.
    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
    TrackSelectionDialog.TrackSelectionFragment selectionFragment = new TrackSelectionDialog.TrackSelectionFragment();
    selectionFragment.configure(mappedTrackInfo,
            rendererIndex,
            parameters.getRendererDisabled(rendererIndex),
            parameters.getSelectionOverride(rendererIndex, trackGroups),
            allowAdaptiveSelections,
            allowMultipleOverrides);
    // The map and the index list both grow on each call; the pager reads fragments by position in
    // the map.
    trackFragments.put(rendererIndex, selectionFragment);
    rendererIndices.add(rendererIndex);
  }

  // Internal classes.

  /** Fragment to show a track selection in tab of the track selection dialog. */
  public static final class TrackSelectionFragment extends Fragment
          implements TrackSelectionView1.TrackSelectionListener {

    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public int rendererIndex;
    public List<DefaultTrackSelector.SelectionOverride> overrides;
    public boolean allowAdaptiveSelections;
    public boolean allowMultipleOverrides;
    public boolean isDisabled;

    public TrackSelectionFragment() {
      // Retained so its selection state survives when its host is recreated.
      setRetainInstance(true);
    }

    public void configure(MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
                          int rendererIndex,
                          boolean isDisabled,
                          DefaultTrackSelector.SelectionOverride override,
                          boolean allowAdaptiveSelections,
                          boolean allowMultipleOverrides) {
      this.mappedTrackInfo = mappedTrackInfo;
      this.rendererIndex = rendererIndex;
      this.isDisabled = isDisabled;
      // A null override becomes an empty list, so overrides is never null after configure; a
      // single override becomes a one-element immutable list.
      this.overrides =
              override == null ? Collections.emptyList() : Collections.singletonList(override);
      this.allowAdaptiveSelections = allowAdaptiveSelections;
      this.allowMultipleOverrides = allowMultipleOverrides;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View rootView =
              inflater.inflate(ps.intro.ataneenvip.R.layout.exo_track_selection_dialog, container, false);
      TrackSelectionView1 selectionView = rootView.findViewById(ps.intro.ataneenvip.R.id.exo_track_selection_view);
      // Offers the disable choice, whose state comes back as isDisabled in
      // onTrackSelectionChanged.
      selectionView.setShowDisableOption(true);
      selectionView.setAllowMultipleOverrides(allowMultipleOverrides);
      selectionView.setAllowAdaptiveSelections(allowAdaptiveSelections);
      // The fragment registers itself as listener, so each change in the view is written into
      // isDisabled and overrides, which the OK listener later reads.
      selectionView.init(
              mappedTrackInfo, rendererIndex, isDisabled, overrides,
              null, /* listener= */ this);
      return rootView;
    }

    @Override
    public void onTrackSelectionChanged(boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
      this.isDisabled = isDisabled;
      this.overrides = overrides;
    }
  }

  public final class TrackPagerAdapter extends FragmentPagerAdapter {

    public TrackPagerAdapter(FragmentManager fragmentManager) {
      // With this behavior only the visible page's fragment is resumed; the other pages stop at
      // started.
      super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
      return trackFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Positions follow the SparseArray's order, which is sorted by renderer index.
      return trackFragments.valueAt(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // The renderer type comes from the index at the same position in rendererIndices, so each
      // title names the type of the renderer whose tab was added at that position.
      return TrackSelectionDialog.lookupTrackTypeTitle(TrackSelectionDialog.this.getResources(), trackFragments.valueAt(position).mappedTrackInfo.getRendererType(rendererIndices.get(position)));
    }
  }
}
