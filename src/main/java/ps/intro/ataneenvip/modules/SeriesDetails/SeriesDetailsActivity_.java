/*
 * Wires the base SeriesDetailScreen to its layout. onCreate injects the inflater, the application
 * instance and the series id before the base onCreate, then sets the layout. Each setContentView
 * overload notifies this activity's notifier, so onViewChanged looks up the views, makes rate
 * clicks call showCommentDialog and favorite clicks call toggleFavorite, and finally calls
 * initViews. Unlike the other detail activity, the favorite and rate controls here are bound as
 * Button.
 */
package ps.intro.ataneenvip.modules.SeriesDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import app.series.SeriesDetailScreen;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;

public final class SeriesDetailsActivity_ extends SeriesDetailScreen implements HasViews, OnViewChangedListener {
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
   public final Map<Class<?>, Object> beans = new HashMap<>();

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The previous notifier is saved so it can be restored right after the base onCreate,
      // leaving other components' registration unaffected.
      OnViewChangedNotifier previousInjectContext = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
      // Runs before super.onCreate so layoutInflater, application and seriesId are ready for the base class.
      this.initialize(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousInjectContext);
      // Setting the layout triggers the notify in the override below, which binds the views and
      // runs initViews.
      this.setContentView(R.layout.activity_series_details);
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
      // Every overload notifies, so any later setContentView rebinds the fields and runs initViews
      // again on the new content.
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
      this.favoriteButton = (Button)hasViews.internalFindViewById(R.id.btn_favorite);
      this.rateButton = (Button)hasViews.internalFindViewById(R.id.btn_rate);
      this.posterView = (SimpleDraweeView)hasViews.internalFindViewById(R.id.img_poster);
      this.titleView = (TextView)hasViews.internalFindViewById(R.id.txt_title);
      this.plotView = (TextView)hasViews.internalFindViewById(R.id.txt_overview);
      this.seasonRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_seasons);
      this.episodeRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_episodes);
      this.commentRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.rv_comments);
      this.progressBar = (ProgressBar)hasViews.internalFindViewById(R.id.progress_bar);
      // Missing ids leave their fields null; only the two buttons are guarded before a listener is
      // attached.
      if (this.rateButton != null) {
         this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SeriesDetailsActivity_.this.showCommentDialog();
            }
         });
      }

      if (this.favoriteButton != null) {
         this.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SeriesDetailsActivity_.this.toggleFavorite();
            }
         });
      }

      this.initViews();
   }

   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // Keeps seriesId in step with the replacement intent.
      this.readIntentExtras();
   }

   public final void readIntentExtras() {
      Bundle extras_ = this.getIntent().getExtras();
      if (extras_ != null) {
         // If the key is absent, seriesId is left unchanged rather than reset.
         if (extras_.containsKey("iSeriesDetailsId")) {
            this.seriesId = extras_.getInt("iSeriesDetailsId");
         }
      }

   }
}
