/*
 * Wires the series detail screen onto its base SeriesDetailActivity. onCreate first injects the
 * layout inflater, the application instance and the series id from the intent, then runs the base
 * onCreate, then sets the layout. Every setContentView overload notifies the activity's notifier,
 * which calls onViewChanged to look up the views, attach rate and favorite clicks, and call the
 * base class's initViews. IntentBuilder lets callers start this activity with the series id stored
 * under the same extra key that readIntentExtras reads.
 */
package ps.intro.ataneenvip.modules.SeriesDetails;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.HashMap;
import java.util.Map;

import app.series.SeriesDetailActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

public final class SeriesDetailsActivity2_ extends SeriesDetailActivity implements HasViews, OnViewChangedListener {
   /**
    * Receives this activity as a listener in initialize, while onCreate keeps this notifier
    * current.
    */
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
   public final Map<Class<?>, Object> beans = new HashMap<>();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Keeping this notifier current through initialize and the base onCreate means any listener
      // registered in that span attaches here; the previous notifier is restored afterwards.
      OnViewChangedNotifier previousInjectContext = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
      // Runs before super.onCreate, so layoutInflater, application and seriesId are already set when the base
      // class's onCreate runs.
      this.initialize(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousInjectContext);
      // Comes after the notifier is restored, but the overridden setContentView notifies this
      // activity's own notifier directly, so views are bound and initViews runs once the layout is
      // in place.
      this.setContentView(R.layout.activity_series_details1);
   }

   public final void initialize(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.application = MainApplication_.getInstance();
      this.readIntentExtras();
   }

   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      // Each call rebinds all view fields to the new content and runs initViews again, so a second
      // setContentView repeats the listener wiring.
      this.injectionHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.injectionHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.injectionHelper.notifyViewChanged(this);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.contentLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_main);
      this.trailerLayout = (LinearLayout)hasViews.internalFindViewById(R.id.llPlayTrailer);
      this.favoriteButton = (LinearLayout)hasViews.internalFindViewById(R.id.btn_favorite);
      this.favoriteLabel = (TextView)hasViews.internalFindViewById(R.id.tv_favorite);
      this.favoriteIcon = (ImageView)hasViews.internalFindViewById(R.id.iv_favorite);
      this.rateButton = (LinearLayout)hasViews.internalFindViewById(R.id.btn_rate);
      this.posterView = (SimpleDraweeView)hasViews.internalFindViewById(R.id.img_movie);
      this.titleView = (TextView)hasViews.internalFindViewById(R.id.txt_title);
      this.ratingView = (TextView)hasViews.internalFindViewById(R.id.txt_rate);
      this.dateView = (TextView)hasViews.internalFindViewById(R.id.txt_date);
      this.genreView = (TextView)hasViews.internalFindViewById(R.id.txt_genre);
      this.plotView = (TextView)hasViews.internalFindViewById(R.id.txt_desc);
      this.castView = (TextView)hasViews.internalFindViewById(R.id.txt_cast);
      this.castRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_cast);
      this.seasonRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_sessions);
      this.episodeRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_episodes);
      this.commentRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_comments);
      this.progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.progress_bar);
      this.segmented_quality = (SegmentedGroup)hasViews.internalFindViewById(R.id.segmented);
      this.rb_480 = (RadioButton)hasViews.internalFindViewById(R.id.btn_480p);
      this.rb_720 = (RadioButton)hasViews.internalFindViewById(R.id.btn_720p);
      this.rb_1080 = (RadioButton)hasViews.internalFindViewById(R.id.btn_1080p);
      this.rb_4k = (RadioButton)hasViews.internalFindViewById(R.id.btn_4k);
      // Any id missing from the current layout leaves its field null; only the two buttons are
      // null-checked before listeners are attached.
      if (this.rateButton != null) {
         this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SeriesDetailsActivity2_.this.showCommentDialog();
            }
         });
      }

      if (this.favoriteButton != null) {
         this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SeriesDetailsActivity2_.this.toggleFavorite();
            }
         });
      }

      // Runs last, after every view field is assigned, so the base class's initViews sees the
      // bound views.
      this.initViews();
   }

   @Override
   public void setIntent(Intent newIntent) {
      // Re-reading the extras keeps seriesId in step with the replacement intent.
      super.setIntent(newIntent);
      this.readIntentExtras();
   }

   public final void readIntentExtras() {
      Bundle extras_ = this.getIntent().getExtras();
      // With no extras or no iSeriesDetailsId key, seriesId keeps whatever value it already had; a
      // new intent without the key leaves the previous id in place.
      if (extras_ != null) {
         if (extras_.containsKey("iSeriesDetailsId")) {
            this.seriesId = extras_.getInt("iSeriesDetailsId");
         }
      }

   }

   /**
    * For example, newIntentBuilder(context).seriesDetailsId(42) followed by a start call produces
    * an intent whose extras carry iSeriesDetailsId = 42, which readIntentExtras copies into
    * seriesId.
    */
   public static SeriesDetailsActivity2_.IntentBuilder newIntentBuilder(Context context) {
      return new SeriesDetailsActivity2_.IntentBuilder(context);
   }

   public static class IntentBuilder extends ActivityIntentBuilder<SeriesDetailsActivity2_.IntentBuilder> {
      /**
       * Set by callers that launch from a fragment; when set, startForResult routes the launch
       * through that fragment so the result returns to it.
       */
      public Fragment fragment;
      public androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder(Context context) {
         super(context, SeriesDetailsActivity2_.class);
      }

      // Starts from the support fragment, else the platform fragment, else the context
      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // The support-fragment branch passes no launch options, so lastOptions only applies on
         // the other three paths.
         if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if (this.fragment != null) {
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            // A context that is not an Activity cannot receive a result, so this path launches
            // without the request code.
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }

      public SeriesDetailsActivity2_.IntentBuilder seriesDetailsId(int seriesDetailsId) {
         // The key must match the one readIntentExtras checks, or the id never reaches seriesId.
         return super.extra("iSeriesDetailsId", seriesDetailsId);
      }
   }
}
