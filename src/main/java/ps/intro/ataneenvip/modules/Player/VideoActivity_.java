/*
 * Launches and wires up the player screen. onCreate makes its own notifier current, then calls
 * initialize, which registers the activity, fetches the inflater and application, and copies
 * intent extras into player fields. After super.onCreate and restoring the previous notifier,
 * setContentView inflates activity_video; every setContentView overload then fires onViewChanged.
 * onViewChanged binds about three dozen views, attaches click handlers that route to the player's
 * methods, and finally calls initPlayer. The nested builder writes extras under the same keys
 * readIntentExtras reads, and setIntent re-reads them.
 */
package ps.intro.ataneenvip.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.player.LivePlayerActivity;

import ps.intro.ataneenvip.R;
import ps.intro.ataneenvip.app.MainApplication_;
import ps.intro.ataneenvip.model.EpisodesItem;

/**
 * Subclass of LivePlayerActivity that reads intent extras, binds views and click handlers, and provides
 * an intent builder.
 */
public final class VideoActivity_
        extends LivePlayerActivity
        implements HasViews, OnViewChangedListener
{
    /**
     * Made current only during onCreate; each setContentView overload notifies it directly
     * afterwards.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> components = new HashMap<Class<?>, Object>();

    /**
     * Entry point for callers: chain the setters, then start the activity through the builder.
     */
    public static VideoActivity_.VideoActivityBuilder newBuilder( Context context )
    {
        return new VideoActivity_.VideoActivityBuilder( context );
    }

    /**
     * Runs before super.onCreate while injector is current, so the registration lands on this
     * activity's notifier; savedInstanceState is not read.
     */
    public final void initialize( final Bundle savedInstanceState )
    {
        OnViewChangedNotifier.registerOnViewChangedListener( this );
        layoutInflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        application = MainApplication_.getInstance();
        // Extras are copied before super.onCreate, so the superclass's onCreate already sees
        // mediaUrl, isLive and the rest.
        readIntentExtras();
    }

    public final void readIntentExtras()
    {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        // With no extras at all, every field keeps its existing value.
        if( extras_ != null )
        {
            // Each key is read only if present, so an absent key leaves its field unchanged rather
            // than resetting it to false, null or 0.
            if( extras_.containsKey( "isLive" ) )
            {
                isLive = ( extras_.getBoolean( "isLive" ) );
            }

            if( extras_.containsKey( "videoURL" ) )
            {
                mediaUrl = ( extras_.getString( "videoURL" ) );
            }

            if( extras_.containsKey( "moviesImage" ) )
            {
                mediaIcon = ( extras_.getString( "moviesImage" ) );
            }

            if( extras_.containsKey( "moviesName" ) )
            {
                mediaTitle = ( extras_.getString( "moviesName" ) );
            }

            if( extras_.containsKey( "playerKey" ) )
            {
                currentMediaKey = ( extras_.getString( "playerKey" ) );
            }

            if( extras_.containsKey( "fromSearch" ) )
            {
                // The builder has no setter for fromSearch, so this key is set only when a caller
                // adds it to the intent directly.
                resumeLast = ( extras_.getBoolean( "fromSearch" ) );
            }

            if( extras_.containsKey( "itemIndex" ) )
            {
                // Pairs with setItemIndex; used together with the episode list read just below.
                currentEpisodeIndex = ( extras_.getInt( "itemIndex" ) );
            }

            if( extras_.containsKey( "itemArrayList" ) )
            {
                // Pairs with setItemList; the cast assumes the Serializable was stored as an
                // ArrayList of EpisodesItem.
                episodes = ( (ArrayList<EpisodesItem>) extras_.getSerializable( "itemArrayList" ) );
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById( int id )
    {
        // Unchecked cast; a wrong view type fails at the assignment in onViewChanged.
        return (T) findViewById( id );
    }

    @Override
    public void onViewChanged( HasViews viewFinder )
    {
        // Ids absent from activity_video leave their fields null; only the click targets below are
        // null-checked.
        videoLayoutVLC = viewFinder.internalFindViewById( R.id.video_layout );
        exoView = viewFinder.internalFindViewById( R.id.exo_player );
        loadingBar = viewFinder.internalFindViewById( R.id.progress_bar );
        titleTextView = viewFinder.internalFindViewById( R.id.txt_title );
        posterView = viewFinder.internalFindViewById( R.id.img_poster );
        mediaTitleTextView = viewFinder.internalFindViewById( R.id.vlc_txt_title );
        mediaPosterView = viewFinder.internalFindViewById( R.id.vlc_img_poster );
        categoryRecycler = viewFinder.internalFindViewById( R.id.rv_categories );
        channelRecycler = viewFinder.internalFindViewById( R.id.rv_channels );
        channelListContainer = viewFinder.internalFindViewById( R.id.ll_root_channel );
        searchToggle = viewFinder.internalFindViewById( R.id.ivSearch );
        searchEditText = viewFinder.internalFindViewById( R.id.etSearch );
        categoryContainer = viewFinder.internalFindViewById( R.id.llCategories );
        controlsContainer = viewFinder.internalFindViewById( R.id.controler );
        episodeContainer = viewFinder.internalFindViewById( R.id.llEpisodes );
        seekContainer = viewFinder.internalFindViewById( R.id.llSeriesOptions );
        placeholderView = viewFinder.internalFindViewById( R.id.imageBg );
        // aspectRatioToggle and resizeToggle hold different views from the vlc_fullscreen and
        // exo_fullscreen buttons that get the click handlers below.
        aspectRatioToggle = viewFinder.internalFindViewById( R.id.iv_vlc_fullscreen );
        resizeToggle = viewFinder.internalFindViewById( R.id.iv_exo_fullscreen );
        fullscreenToggle = viewFinder.internalFindViewById( R.id.ivLiveFullScreen );
        vlcRewindLayout = viewFinder.internalFindViewById( R.id.vlc_rew_with_amount );
        vlcForwardLayout = viewFinder.internalFindViewById( R.id.vlc_ffwd_with_amount );
        currentTimeView = viewFinder.internalFindViewById( R.id.vlc_position );
        durationView = viewFinder.internalFindViewById( R.id.vlc_duration );
        seekBar = viewFinder.internalFindViewById( R.id.vlc_progress_placeholder );
        playPauseButton = viewFinder.internalFindViewById( R.id.vlc_img_play_pause );
        episodeListCloseButton = viewFinder.internalFindViewById( R.id.ivCloseEpisodes );
        refreshButton = viewFinder.internalFindViewById( R.id.ivRefresh );
        showChannelListButton = viewFinder.internalFindViewById( R.id.ivCloseSearch );
        exoRewindLayout = viewFinder.internalFindViewById( R.id.exo_rew_with_amount );
        vlcPlayPauseLayout = viewFinder.internalFindViewById( R.id.vlc_play_pause );
        searchContainer = viewFinder.internalFindViewById( R.id.flSearch );
        playPauseLayout = viewFinder.internalFindViewById( R.id.play_pause );
        episodeRecyclerView = viewFinder.internalFindViewById( R.id.rv_episodes );
        // Views used only to attach a handler stay local instead of becoming fields.
        View videoView = viewFinder.internalFindViewById( R.id.ll_video );
        View episodesButton = viewFinder.internalFindViewById( R.id.tvEpisodes );
        View nextEpisodeButton = viewFinder.internalFindViewById( R.id.tvNextEpisode );
        View vlcSubtitlesButton = viewFinder.internalFindViewById( R.id.vlc_subtitles );
        View vlcSoundButton = viewFinder.internalFindViewById( R.id.vlc_sound );
        View exoSubtitleButton = viewFinder.internalFindViewById( R.id.exo_subtitle1 );
        View exoSoundButton = viewFinder.internalFindViewById( R.id.exo_sound );
        View exoFullscreenButton = viewFinder.internalFindViewById( R.id.exo_fullscreen );
        View vlcFullscreenButton = viewFinder.internalFindViewById( R.id.vlc_fullscreen );
        View exoForwardLayout = viewFinder.internalFindViewById( R.id.exo_ffwd_with_amount );
        View favoriteChannelsButton = viewFinder.internalFindViewById( R.id.btn_favorite_channels );

        // Each handler is set only when its view exists, so a missing id skips that action instead
        // of throwing.
        if( videoView != null )
        {
            videoView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.resetControls();
                }
            } );
        }

        if( episodesButton != null )
        {
            episodesButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleEpisodeList();
                }
            } );
        }

        if( nextEpisodeButton != null )
        {
            nextEpisodeButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.playNextEpisode();
                }
            } );
        }

        // Tapping the placeholder background toggles the menu rather than controlling playback.
        if( placeholderView != null )
        {
            placeholderView.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleMenu();
                }
            } );
        }

        if( vlcPlayPauseLayout != null )
        {
            vlcPlayPauseLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.togglePlayPauseVlc();
                }
            } );
        }

        // The VLC rewind and forward controls call rewindOneMinute and forwardOneMinute, while the
        // Exo ones call seekBack and seekForward.
        if( vlcRewindLayout != null )
        {
            vlcRewindLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.rewindOneMinute();
                }
            } );
        }

        if( vlcForwardLayout != null )
        {
            vlcForwardLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.forwardOneMinute();
                }
            } );
        }

        if( vlcSubtitlesButton != null )
        {
            vlcSubtitlesButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.onSubtitleClicked();
                }
            } );
        }

        if( vlcSoundButton != null )
        {
            vlcSoundButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.onAudioClicked();
                }
            } );
        }

        if( exoSubtitleButton != null )
        {
            exoSubtitleButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleExoSubtitles();
                }
            } );
        }

        if( exoSoundButton != null )
        {
            exoSoundButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleExoSound();
                }
            } );
        }

        // The Exo fullscreen button changes the resize mode, and the VLC one changes the aspect
        // ratio; neither calls a fullscreen method.
        if( exoFullscreenButton != null )
        {
            exoFullscreenButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleResizeMode();
                }
            } );
        }

        if( vlcFullscreenButton != null )
        {
            vlcFullscreenButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.toggleAspectRatio();
                }
            } );
        }

        if( exoForwardLayout != null )
        {
            exoForwardLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.seekForward();
                }
            } );
        }

        if( playPauseLayout != null )
        {
            playPauseLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.togglePlayPause();
                }
            } );
        }

        if( exoRewindLayout != null )
        {
            exoRewindLayout.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.seekBack();
                }
            } );
        }

        if( favoriteChannelsButton != null )
        {
            favoriteChannelsButton.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    VideoActivity_.this.loadFavoriteChannels();
                }
            } );
        }

        // Runs last, after every field and handler is set, and again each time a setContentView
        // overload fires the notifier.
        initPlayer();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        // Register with this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier( injector );
        // Must run before super.onCreate so the extras and inflater are ready for the superclass.
        initialize( savedInstanceState );
        super.onCreate( savedInstanceState );
        // Restored before setContentView; the overrides notify injector directly, so the current
        // notifier no longer matters there.
        OnViewChangedNotifier.replaceNotifier( previousInjector );
        // This call triggers onViewChanged through the override below, which binds the views and
        // starts the player.
        setContentView( R.layout.activity_video );
    }

    @Override
    public void setContentView( int layoutResId )
    {
        super.setContentView( layoutResId );
        // Notifying after the superclass attaches the layout lets findViewById resolve the ids.
        injector.notifyViewChanged( this );
    }

    @Override
    public void setContentView( View view )
    {
        super.setContentView( view );
        injector.notifyViewChanged( this );
    }

    @Override
    public void setContentView( View view, ViewGroup.LayoutParams params )
    {
        super.setContentView( view, params );
        injector.notifyViewChanged( this );
    }

    /**
     * Builder whose setters store extras under the same string keys that readIntentExtras looks
     * up.
     */
    @SuppressWarnings( "all" )
    public static class VideoActivityBuilder extends ActivityIntentBuilder<VideoActivity_.VideoActivityBuilder>
    {
        /**
         * At most one of these is used at launch: supportFragment first, then fragment, then the
         * context.
         */
        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public VideoActivityBuilder( Context context )
        {
            super( context, VideoActivity_.class );
        }

        public VideoActivity_.VideoActivityBuilder setLive( boolean live )
        {
            return super.extra( "isLive", live );
        }

        public VideoActivity_.VideoActivityBuilder setItemList( ArrayList<EpisodesItem> value )
        {
            return super.extra( "itemArrayList", ( value ) );
        }

        public VideoActivity_.VideoActivityBuilder setItemIndex( int value )
        {
            return super.extra( "itemIndex", value );
        }

        public VideoActivity_.VideoActivityBuilder setMoviesImage( String value )
        {
            return super.extra( "moviesImage", value );
        }

        public VideoActivity_.VideoActivityBuilder setMoviesName( String value )
        {
            return super.extra( "moviesName", value );
        }

        public VideoActivity_.VideoActivityBuilder setPlayerKey( String value )
        {
            return super.extra( "playerKey", value );
        }

        public VideoActivity_.VideoActivityBuilder setVideoURL( String value )
        {
            return super.extra( "videoURL", value );
        }

        @Override
        public PostActivityStarter startForResult( int requestCode )
        {
            // The support-fragment path passes no options bundle, unlike the other launch paths.
            if( supportFragment != null )
            {
                supportFragment.startActivityForResult( intent, requestCode );
            }
            else if( fragment != null )
            {
                fragment.startActivityForResult( intent, requestCode, lastOptions );
            }
            else if( context instanceof Activity )
            {
                ActivityCompat.startActivityForResult( (Activity) context, intent, requestCode, lastOptions );
            }
            else
            {
                // A context that is not an Activity cannot receive a result, so the request code
                // is dropped and a plain start is used.
                context.startActivity( intent, lastOptions );
            }
            return new PostActivityStarter( context );
        }
    }

    @Override
    public void setIntent( Intent newIntent )
    {
        super.setIntent( newIntent );
        // Keys missing from the new intent keep the values read from the old one. Views are not
        // rebound and initPlayer is not called again here.
        readIntentExtras();
    }
}
