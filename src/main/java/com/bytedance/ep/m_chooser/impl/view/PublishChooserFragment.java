/*
 * Runs a media chooser screen. It reads launch options from its arguments, builds a title bar and
 * a pager of media tabs, and asks for storage permission before loading media through the shared
 * SelectionManager. Picked items go back both as an Activity result and through the static
 * ChooserService.sCallback. A selection listener, registered in onActivityCreated, keeps the
 * finish and send buttons up to date, while the media-loaded listener is attached only between
 * onStart and onStop. Camera captures are written to a timestamped file under the save dir;
 * onActivityResult scans that file, and the scan result comes back as a message on the main-thread
 * handler, which inserts, selects and returns the new item.
 */
package com.bytedance.ep.m_chooser.impl.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.bd.permission.wapper.PermissionCallback;
import com.bytedance.bd.permission.wapper.PermissionRequester;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.ep.MediaModel;
import com.bytedance.ep.SelectionManager;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.i_chooser.ChooserCallback;
import com.bytedance.ep.i_chooser.ChooserParams;
import com.bytedance.ep.i_chooser.IChooserModel;
import com.bytedance.ep.m_chooser.ChooserArrays;
import com.bytedance.ep.m_chooser.ChooserConfig;
import com.bytedance.ep.m_chooser.ChooserDrawables;
import com.bytedance.ep.m_chooser.ChooserIcons;
import com.bytedance.ep.m_chooser.ChooserIds;
import com.bytedance.ep.m_chooser.ChooserService;
import com.bytedance.ep.m_chooser.ChooserStrings;
import com.bytedance.ep.m_chooser.ChooserUtils;
import com.bytedance.ep.m_chooser.LayoutRes2;
import com.bytedance.ep.m_chooser.impl.image.ChooserModelImpl;
import com.bytedance.ep.m_chooser.impl.preview.PreviewChooserActivity;
import com.bytedance.ep.m_chooser.media.MediaChooserHelper;
import com.bytedance.ep.m_chooser.media.utils.PagerIndicatorBinder;
import com.bytedance.ep.uikit.animation.InterpolatorFactory;
import com.bytedance.ep.uikit.pagerindicator.PagerIndicator;
import com.bytedance.ep.uikit.pagerindicator.PagerNavigator;
import com.bytedance.ep.uikit.pagerindicator.PagerTabIndicator;
import com.bytedance.ep.uikit.pagerindicator.PagerTitleView;
import com.bytedance.ep.uikit.pagerindicator.adapter.IndicatorAdapter;
import com.bytedance.ep.utils.AppUtils;
import com.bytedance.ep.utils.LocalVideoUtil;
import com.bytedance.ies.uikit.base.AbsFragment;
import com.bytedance.ies.uikit.viewpager.SSViewPager;
import com.ss.android.permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PublishChooserFragment extends AbsFragment implements WeakHandler.IHandler {

    /**
     * Request code for a camera photo; onActivityResult rebuilds the photo path from mSaveDir and
     * mMediaSaveName when this code comes back.
     */
    public static final int REQ_TAKE_PICTURE = 1001;
    /**
     * Source tag passed to scanMediaFile for photos taken with the camera.
     */
    public static final int MEDIA_CAMERA = 0;
    /**
     * Source tag passed to scanMediaFile for system video captures, and written to the
     * "media_source" extra for single picks.
     */
    public static final int MEDIA_GALLERY = 1;
    /**
     * 预览
     */
    private final int REQ_PREVIEW = 1002;

    /**
     * Request code for the system video recorder; its result is handled like a photo's but scanned
     * with MEDIA_GALLERY.
     */
    private final int REQ_TAKE_VIDEO_SYS = 1003;

    /**
     * Message code that ChooserUtils.scanMediaFile posts back through mWeakHandler; handleMsg
     * reacts only to this value.
     */
    private final int MSG_WHAT_SCAN_MEDIA_FINISH = 100;

    /**
     * Chooser type for the mixed tab; together with the image and video types it fills
     * chooserTypes in the order all, image, video.
     */
    private final int CHOOSER_TYPE_ALL = 14;

    private final int CHOOSER_TYPE_VIDEO = 8;

    private final int CHOOSER_TYPE_IMAGE = 4;
    /**
     * File name the camera writes to; it is set just before the camera intent starts and read back
     * in onActivityResult to rebuild the full path.
     */
    private String mMediaSaveName;
    private String mAuth = "";//存储authority
    private String mSaveDir = "";
    /**
     * Debounce flag for opening the camera: cleared when the camera opens and set again 2000 ms
     * later by the handler.
     */
    private boolean mCanEnterCamera = true;
    /**
     * Camera type to open on the next onResume, with -1 meaning none; onCreateView sets it to 0
     * (photo) for enter type 1.
     */
    private int mPendingCameraType = -1;
    /**
     * Key of the media list this chooser shows; onCreateView replaces the default with
     * ChooserUtils.getCacheType of the chooser type.
     */
    private int mMediaCacheType = SelectionManager.getDefaultCacheType();
    private ImageView mExpandMoreView;

    /**
     * Bound to the main looper, so scan results and the debounce reset both run on the UI thread.
     */
    private WeakHandler mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);

    public SelectionManager mMediaManager = SelectionManager.getInstance();

    private PublishChooserPageAdapter mFragmentPagerAdapter;
    /**
     * True when only images or only videos are offered: then a single page is shown with the title
     * bar instead of the tab strip.
     */
    public boolean isSingleTabMode = false;
    /**
     * Selected count seen at the previous updateSelectedNum; comparing against it detects the 0→1
     * and n→0 changes that trigger the button animation.
     */
    private int mCurrentSelectNum = 0;
    private int mMediaChooserType = 0;
    private int mSelectMode;
    private TextView mFinishTv;
    private TextView mSendTv;
    private RelativeLayout mSendContainer;
    /**
     * Starts from the config value; onCreateView overwrites it from the arguments, falling back to
     * 1 when the key is absent.
     */
    private int mMaxSelectCount = ChooserConfig.INSTANCE.getAvailableCount();
    //Tab
    private PagerTabIndicator mPagerTabIndicator;
    private SSViewPager mChooserViewPager;
    private PagerNavigator mPublishCommonNavigator;
    private View mMaskView;
    private int mDisplayMode = 0;
    private String mTitleBarText = "";
    private View mTitleWrapper;
    private TextView mTitleView;
    private View mCancelView;

    /**
     * Guards loadMedia against repeat calls: set when a load starts and cleared when the
     * media-loaded listener fires while the view is still valid.
     */
    private boolean mAlreadyLoad = false;
    private ChooserCallback mChooserCallback;
    /**
     * From "select_can_back": when true, the activity stays open after a pick and the callback is
     * kept for later picks.
     */
    private boolean mCanBack;

    /**
     * Packs ChooserParams into the argument bundle, converting the media type to a chooser type
     * with ChooserUtils; the keys must match the ones onCreateView reads.
     */
    public static PublishChooserFragment newInstance(Activity activity, ChooserParams params) {
        PublishChooserFragment fragment = new PublishChooserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media_chooser_type", ChooserUtils.toChooserType(params.getMediaType()));
        bundle.putInt("select_mode", params.getSelectMode());
        bundle.putInt("display_mode", params.getDisplayMode());
        bundle.putInt("enter_type", params.getEnterType());
        bundle.putString("title_bar", params.getTitleBarText());
        bundle.putInt("media_max_select_count", params.getMaxSelectCount());
        bundle.putBoolean("select_can_back", params.canBack());
        bundle.putBoolean("clear_slections", params.isClearSelections());
        bundle.putInt("chooser_page_source", params.getPageSource());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing when no static callback is set. When the caller cannot go back, the activity is
     * finished and the static reference cleared, so the callback fires once. Otherwise the
     * callback is saved in mChooserCallback so onResume can put it back if the static field gets
     * cleared.
     */
    private void callChooserServiceCallback(final List<IChooserModel> chooserModels) {
        final Activity activity = getActivity();
        if (ChooserService.sCallback != null) {
            ChooserService.sCallback.onChosen(chooserModels);
            if (!mCanBack) {
                if (activity != null) {
                    activity.finish();
                }
                ChooserService.sCallback = null;
            } else {
                mChooserCallback = ChooserService.sCallback;
            }
        }
    }

    /**
     * Cancel path: the activity is finished with RESULT_CANCELED and the chooser callback is not
     * invoked.
     */
    private void cancelSelect() {
        clearSelections();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    public void clearSelections() {
    }

    /**
     * Sets RESULT_OK with the given data, finishes the activity only when mCanBack is false, and
     * then hands the wrapped list to the callback. When the fragment has no activity, neither the
     * result nor the callback is delivered.
     */
    private void finishActivity(Intent data, List<MediaModel> list) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            if (!mCanBack) {
                activity.finish();
            }
            final List<IChooserModel> wrapper = ChooserModelImpl.wrapper(list);
            callChooserServiceCallback(wrapper);
        }
    }

    private void finishActivity(Intent data) {
        finishActivity(data, mMediaManager.getSelectedMedia());
    }

    /**
     * Video path: if nothing is selected, or the first entry is null, the activity closes without
     * a result or callback; otherwise the selected list is passed on to finishActivity.
     */
    private void finishSelectVideo() {
        final List<MediaModel> mediaModels = mMediaManager.getSelectedMedia();
        if (mediaModels.isEmpty() || mediaModels.get(0) == null) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        finishActivity(null, mediaModels);
        clearSelections();
    }

    /**
     * A second request within 2 s of the first is ignored, so a double tap cannot launch two
     * camera intents. The reset is posted on the main-looper handler.
     */
    private void handleSelectCamera(int type) {
        if (getActivity() == null) {
            return;
        }
        if (mCanEnterCamera) {
            mCanEnterCamera = false;
            startCamera(type);
            mWeakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanEnterCamera = true;
                }
            }, 2000L);
        }
    }

    /**
     * Builds a model with id 0 from a captured file path and sends it straight to the callback,
     * without going through SelectionManager. For video (type 1), the size array is read as width,
     * height and duration at indices 0, 1 and 2. An invalid video returns early after
     * isSelectedVideoValid has shown its toast.
     */
    private void handleSelfCameraResult(int type, @NotNull String fileName) {
        MediaModel mediaModel = new MediaModel(0L);
        mediaModel.setType(type);
        mediaModel.setFilePath(fileName);
        if (type == 1) {
            int[] filePathSize = LocalVideoUtil.getLocalVideoWidthAndHeight(fileName);
            mediaModel.setDuration(filePathSize[2]);
            mediaModel.setWidth(filePathSize[0]);
            mediaModel.setHeight(filePathSize[1]);
            if (!isSelectedVideoValid(mediaModel)) {
                return;
            }
        }
        List<IChooserModel> chooserModels = new ArrayList<>();
        chooserModels.add(new ChooserModelImpl(mediaModel));
        callChooserServiceCallback(chooserModels);
    }

    /**
     * The permission to check depends on the OS: READ_EXTERNAL_STORAGE on Android Q and later,
     * WRITE_EXTERNAL_STORAGE before that. If it is granted, media loads at once; otherwise it is
     * requested and loading happens in the callback. mMediaManager is fetched again only if it is
     * null, after SelectionManager is initialized with the application context.
     */
    private void initData() {
        mAuth = AppConfig.INSTANCE.getFileProviderAuthority();
        mSaveDir = AppConfig.INSTANCE.getChooserSaveDir();
        if (mMediaManager == null && getActivity() != null) {
            SelectionManager.initialize(getActivity().getApplicationContext());
            mMediaManager = SelectionManager.getInstance();
        }
        if (AppUtils.checkedAndroidQ()) {
            if (PermissionUtils.isGranted(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                loadMedia();
            } else {
                requestStoragePermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            if (PermissionUtils.isGranted(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loadMedia();
            } else {
                requestStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Builds one title view per title, with a count of 0 when titles is null. Tapping the tab that
     * is already current toggles that page's directory dialog instead of switching pages.
     * createIndicator returns no indicator view. Binding the indicator to the pager keeps the tab
     * selection and the visible page in sync.
     */
    private void initPagerIndicator(final String[] titles) {
        mPublishCommonNavigator = new PagerNavigator(getActivity());
        mPublishCommonNavigator.setAdapter(new IndicatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            public LinearLayout getTabLayout(Context context, final int position) {
                final LinearLayout tabContainer = new LinearLayout(context);
                tabContainer.setGravity(Gravity.CENTER);
                tabContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        handleTabClick(position, view);
                    }
                });
                return tabContainer;
            }

            private void handleTabClick(final int position, View view) {
                if (mChooserViewPager.getCurrentItem() != position) {
                    mChooserViewPager.setCurrentItem(position);
                } else if (mFragmentPagerAdapter != null && mFragmentPagerAdapter.getCurrentFragment() instanceof PublishChooserMediaFragment) {
                    ((PublishChooserMediaFragment) mFragmentPagerAdapter.getCurrentFragment()).toggleDirectoryDialog(mDisplayMode == 1);
                }
            }

            @Override
            public PagerTitleView createTitleView(Context context, final int index) {
                PagerTitleTextView titleView = new PagerTitleTextView(context);
                titleView.setOnClickListener(view -> handleTabClick(index, view));
                titleView.setText(titles[index]);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                titleView.setCompoundDrawablePadding((int) UIUtils.dip2Px(context, 4f));
                titleView.setNormalColor(getResources().getColor(ChooserDrawables.tabNormalColor));
                titleView.setSelectedColor(getResources().getColor(ChooserDrawables.tabSelectedColor));
                titleView.setDisableDrawable(ChooserIcons.tabDisabled);
                titleView.setEnableDrawable(ChooserIcons.tabEnabled);
                titleView.setSelected(false);
                return titleView;
            }

            @Override
            public PagerIndicator createIndicator(Context context) {
                return null;
            }
        });
        mPagerTabIndicator.setNavigator(mPublishCommonNavigator);
        mPublishCommonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        PagerIndicatorBinder.bind(mPagerTabIndicator, mChooserViewPager);
    }

    @SuppressLint("WrongConstant")
    private void initViewPager(String[] titles, String[] emptyHints, int[] chooserTypes, int selectMode, int maxSelectCount) {
        mFragmentPagerAdapter = new PublishChooserPageAdapter(getChildFragmentManager(), titles, emptyHints, chooserTypes, selectMode, maxSelectCount, mDisplayMode);
        mChooserViewPager.setAdapter(mFragmentPagerAdapter);
        mChooserViewPager.setOffscreenPageLimit(3);
        mChooserViewPager.setScrollBarStyle(2);
        mChooserViewPager.setCurrentItem(0);
    }

    /**
     * Checks the aspect ratio through isVideoLegal first, then the duration. Because toSeconds is
     * multiplied back by 1000, the duration is compared in whole seconds. For example, with limits
     * of 3000 and 60000 ms, a 45 s clip gives 45000 and passes. Each failure shows a toast and
     * returns false; the out-of-range toast shows both limits.
     */
    private boolean isSelectedVideoValid(MediaModel mediaModel) {
        if (!isVideoLegal(mediaModel.getFilePath())) {
            MediaChooserHelper.showToastRes(getContext(), ChooserStrings.videoIllegal);
            return false;
        }
        long videoDurationMs = MediaChooserHelper.toSeconds(mediaModel.getDuration()) * 1000L;
        ChooserConfig config = ChooserConfig.INSTANCE;
        final int MIN_DURATION_MS = (int) config.getMinVideoDuration();
        final int MAX_DURATION_MS = (int) config.getMaxVideoDuration();
        if (videoDurationMs < MIN_DURATION_MS) {
            String toastText = getString(ChooserStrings.videoTooShort, MediaChooserHelper.formatDuration(getContext(), MIN_DURATION_MS));
            MediaChooserHelper.showToast(getContext(), toastText);
            return false;
        } else if (videoDurationMs > MAX_DURATION_MS) {
            String toastText = getString(ChooserStrings.videoDurationOutOfRange, MediaChooserHelper.formatDuration(getContext(), MIN_DURATION_MS), MediaChooserHelper.formatDuration(getContext(), MAX_DURATION_MS));
            MediaChooserHelper.showToast(getContext(), toastText);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the width and height from the file (indices 0 and 1) and asks the config whether that
     * ratio is allowed.
     */
    private boolean isVideoLegal(String filePath) {
        int[] sizes = LocalVideoUtil.getLocalVideoWidthAndHeight(filePath);
        ChooserConfig config = ChooserConfig.INSTANCE;
        return config.isVideoAspectValid(sizes[0], sizes[1]);
    }

    /**
     * Runs after onCreateView, so the pager adapter already exists when permission callbacks loop
     * over its pages. initData may replace a null mMediaManager, so it must run before the
     * listener is registered.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

        mMediaManager.addSelectedChangedListener(mSelectedMediaChangedCallback);
    }

    /**
     * Unregisters the selection listener and drops both callback references, so no result reaches
     * the caller once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSelections();
        mMediaManager.removeSelectedChangedListener(mSelectedMediaChangedCallback);
        mChooserCallback = null;
        ChooserService.sCallback = null;
    }

    /**
     * Media-loaded events are received only while the fragment is started; onStop removes the
     * listener again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mMediaManager.addMediaLoadedListener(mMediaLoadedCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        mMediaManager.removeMediaLoadedListener(mMediaLoadedCallback);
    }

    /**
     * Puts the saved callback back if the static one was cleared while this page can still return
     * results. A pending camera request is then opened once and reset to -1.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (ChooserService.sCallback == null && mChooserCallback != null) {
            ChooserService.sCallback = mChooserCallback;
        }

        if (mPendingCameraType != -1) {
            handleSelectCamera(mPendingCameraType);
            mPendingCameraType = -1;
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        int pageSource = 0;
        int enterType = 0;
        if (arguments != null) {
            mMediaChooserType = arguments.getInt("media_chooser_type", 0);
            mMaxSelectCount = arguments.getInt("media_max_select_count", 1);
            mSelectMode = arguments.getInt("select_mode", 1);
            mCanBack = arguments.getBoolean("select_can_back");
            mDisplayMode = arguments.getInt("display_mode");
            mTitleBarText = arguments.getString("title_bar");
            enterType = arguments.getInt("enter_type");
            pageSource = arguments.getInt("chooser_page_source");
        }
        // The camera entry (enter type 1) opens the camera as the page first shows.
        if (enterType == 1) {
            mPendingCameraType = 0;
        }
        View contentView = inflater.inflate(LayoutRes2.fragmentPublishChooser, null);
        mFinishTv = contentView.findViewById(ChooserIds.finishText);
        mSendContainer = contentView.findViewById(ChooserIds.sendContainer);
        mSendTv = contentView.findViewById(ChooserIds.sendText);
        mFinishTv.setOnClickListener(mOnClickListener);
        mSendTv.setOnClickListener(mOnClickListener);
        // Both buttons start disabled; updateFinishStatus enables them once the selection count
        // rises above zero.
        mFinishTv.setEnabled(false);
        mSendTv.setEnabled(false);
        if (pageSource == 1) {
            mFinishTv.setVisibility(View.GONE);
            mSendContainer.setVisibility(View.VISIBLE);
            mSendTv.setVisibility(View.VISIBLE);
        } else {
            mFinishTv.setVisibility(View.VISIBLE);
            mSendContainer.setVisibility(View.GONE);
            mSendTv.setVisibility(View.GONE);
        }
        if (mSelectMode == 0) {
            mFinishTv.setVisibility(View.GONE);
        }
        // The list key is derived from the chooser type, so the manager's insertMedia and
        // getMediaList calls use the same list this chooser loads.
        mMediaCacheType = ChooserUtils.getCacheType(mMediaChooserType);
        mTitleWrapper = contentView.findViewById(ChooserIds.titleWrapper);
        mTitleView = contentView.findViewById(ChooserIds.titleText);
        CommonTitleLayout titleLayout = contentView.findViewById(ChooserIds.titleLayout);
        titleLayout.applyDisplayMode(mDisplayMode);
        mExpandMoreView = contentView.findViewById(ChooserIds.expandMore);

        mCancelView = titleLayout.getLeftImageView();
        mCancelView.setOnClickListener(mOnClickListener);
        if (mDisplayMode == 0) {
            if (enterType == 1) {
                ((ImageView) mCancelView).setImageResource(ChooserIcons.backIcon);
            }
            mExpandMoreView.setImageResource(ChooserIcons.arrowDown);
        } else if (mDisplayMode == 1) {
            if (enterType == 1) {
                ((ImageView) mCancelView).setImageResource(ChooserIcons.backIconAlt);
            }
            mExpandMoreView.setImageResource(ChooserIcons.arrowDownAlt);
            mTitleView.setTextColor(getResources().getColor(ChooserDrawables.titleTextColorAlt));
        }
        mTitleWrapper.setOnClickListener(mOnClickListener);
        mTitleView.setOnClickListener(mOnClickListener);
        mExpandMoreView.setOnClickListener(mOnClickListener);
        mPagerTabIndicator = contentView.findViewById(ChooserIds.pagerTabIndicator);
        mChooserViewPager = contentView.findViewById(ChooserIds.viewPager);
        // Variable names do not follow the resources they load. The image page uses imageTabTitles
        // (hints) and imageTabHints (hintsFolderNamesVideo). The video page uses videoTabTitles
        // (folderNames) and videoTabHints (hintsVideo). The mixed pages use tabTitles (titles) and
        // tabHints (hintsFolderNames).
        String[] titles = getResources().getStringArray(ChooserArrays.tabTitles);
        String[] folderNames = getResources().getStringArray(ChooserArrays.videoTabTitles);
        String[] hints = getResources().getStringArray(ChooserArrays.imageTabTitles);
        String[] hintsFolderNames = getResources().getStringArray(ChooserArrays.tabHints);
        String[] hintsVideo = getResources().getStringArray(ChooserArrays.videoTabHints);
        String[] hintsFolderNamesVideo = getResources().getStringArray(ChooserArrays.imageTabHints);
        // In mixed mode, page i gets chooserTypes[i]; the single-page modes pass only the
        // requested type.
        int[] chooserTypes = new int[]{CHOOSER_TYPE_ALL, CHOOSER_TYPE_IMAGE, CHOOSER_TYPE_VIDEO};
        int[] chooserTypes_All = new int[]{mMediaChooserType};
        if (ChooserUtils.isImageType(mMediaChooserType)) {
            initViewPager(hints, hintsFolderNamesVideo, chooserTypes_All, mSelectMode, mMaxSelectCount);
            initPagerIndicator(hints);
            mTitleWrapper.setVisibility(View.VISIBLE);
            mTitleView.setText(ChooserStrings.titleImage);
            mTitleView.setClickable(true);
            mPagerTabIndicator.setVisibility(View.GONE);
            isSingleTabMode = true;
        } else if (ChooserUtils.isVideoType(mMediaChooserType)) {
            initViewPager(folderNames, hintsVideo, chooserTypes_All, mSelectMode, mMaxSelectCount);
            initPagerIndicator(folderNames);
            mTitleWrapper.setVisibility(View.VISIBLE);
            mTitleView.setText(ChooserStrings.titleVideo);
            mTitleView.setClickable(true);
            mPagerTabIndicator.setVisibility(View.GONE);
            isSingleTabMode = true;
        } else {
            initViewPager(titles, hintsFolderNames, chooserTypes, mSelectMode, mMaxSelectCount);
            initPagerIndicator(titles);
            mTitleWrapper.setVisibility(View.GONE);
            mTitleView.setClickable(false);
            mPagerTabIndicator.setVisibility(View.VISIBLE);
            isSingleTabMode = false;
        }
        if (!TextUtils.isEmpty(mTitleBarText)) {
            mTitleView.setText(mTitleBarText);
        }
        mExpandMoreView.setVisibility(View.VISIBLE);
        mMaskView = contentView.findViewById(ChooserIds.maskView);
        return contentView;
    }

    /**
     * Routes clicks by view id. Finish and send confirm the selection. The arrow, title text and
     * title wrapper toggle the current page's directory dialog and hide the mask. The title bar's
     * left image cancels.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ChooserIds.finishText || id == ChooserIds.sendText) {
                clickFinish();
            } else if (id == ChooserIds.expandMore || id == ChooserIds.titleText || id == ChooserIds.titleWrapper) {
                if (mFragmentPagerAdapter != null && mFragmentPagerAdapter.getCurrentFragment() instanceof PublishChooserMediaFragment) {
                    ((PublishChooserMediaFragment) mFragmentPagerAdapter.getCurrentFragment()).toggleDirectoryDialog(mDisplayMode == 1);
                    setMaskView(false);
                }
            } else if (id == ChooserIds.titleLeftImage) {
                cancelSelect();
            }
        }
    };

    /**
     * Video choosers go through finishSelectVideo, which closes without a result when the
     * selection is empty; other choosers return whatever is selected.
     */
    public void clickFinish() {
        if (ChooserUtils.isVideoType(mMediaChooserType)) {
            finishSelectVideo();
        } else {
            finishActivity(null);    //处理选中的
        }
    }

    /**
     * Fades the finish text out and then back in, 200 ms each, since the duration set on the
     * AnimatorSet applies to each child. The listener is attached only to the fade-out, so the
     * text changes while the button is invisible and the new text fades in.
     */
    private void startBtnAnimator(Animator.AnimatorListener listener) {

        ObjectAnimator animatorHide = ObjectAnimator.ofFloat(mFinishTv, "alpha", 1f, 0f);
        ObjectAnimator animatorShow = ObjectAnimator.ofFloat(mFinishTv, "alpha", 0f, 1f);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(InterpolatorFactory.createLinearInterpolator());
        animatorSet.play(animatorHide).before(animatorShow);
        animatorHide.addListener(listener);
        animatorSet.start();
    }

    @SuppressLint("ResourceType")
    private void updateSelectedNum() {
        int selectedNum = mMediaManager.getSelectedCount();
        final int count = selectedNum;
        /**
         * 在只能选中一个
         * 的情况有两个：
         * 一：没有选中文件，调用setText("完成")
         * 二：选中一个文件，调用setText("完成")
         * 两种情况需要区分开来，因为是否调用setText决定了是否执行动画
         */
        if (selectedNum == 1 && selectedNum > mCurrentSelectNum) {
            startBtnAnimator(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The listener fires at least 200 ms later, so the activity may already be
                    // finishing or destroyed.
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        mFinishTv.setText(getResources().getString(ChooserStrings.finishWithCount, count));
                    }

                }
            });
        } else {
            if (selectedNum > 0) {
                mFinishTv.setText(getResources().getString(ChooserStrings.finishWithCount, count));
            } else if (mCurrentSelectNum != 0) {
                startBtnAnimator(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            mFinishTv.setText(getResources().getString(ChooserStrings.finish));
                        }
                    }
                });
            }
        }
        mCurrentSelectNum = selectedNum;
    }

    /**
     * Reads the count from SelectionManager.getInstance() rather than the field; the send text
     * shows the count when it is above zero and the plain send string otherwise.
     */
    private void updateFinishStatus() {
        final SelectionManager mediaManager = SelectionManager.getInstance();
        int selectedNumber = mediaManager.getSelectedCount();
        mFinishTv.setEnabled(selectedNumber > 0);
        mSendTv.setEnabled(selectedNumber > 0);
        if (selectedNumber > 0) {
            mSendTv.setText(getResources().getString(ChooserStrings.sendWithCount, selectedNumber));
        } else {
            mSendTv.setText(ChooserStrings.send);
        }
    }

    @Override
    public void handleMsg(Message message) {
        if (message.what == MSG_WHAT_SCAN_MEDIA_FINISH) {
            mMediaManager.clearSelectedMedia();
            if (message.obj instanceof MediaModel) {
                MediaModel mediaModel = (MediaModel) message.obj;
                mMediaManager.insertMedia(0, mMediaCacheType, mediaModel);
                if (mediaModel.getType() == 1) {
                    if (isSelectedVideoValid(mediaModel)) {
                        clearSelections();
                        mMediaManager.selectMedia(mediaModel);
                        finishSelectVideo();
                    }
                } else if (mSelectMode == 0) {
                    handleSelectSingle(mediaModel);
                } else {
                    mMediaManager.selectMedia(mediaModel);
                    finishActivity(null);
                }
            }
        }
    }

    /**
     * Selects the model and builds a content URI under the external images collection from the
     * model id. That URI, the path, type and size go into the result with MEDIA_GALLERY as the
     * source.
     */
    public void handleSelectSingle(MediaModel mediaModel) {
        mMediaManager.selectMedia(mediaModel);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaModel.getId());
        setResult(null, MEDIA_GALLERY, mediaModel.getFilePath(), mediaModel.getType(), uri, mediaModel.getWidth(), mediaModel.getHeight());
    }

    /**
     * Every selection change refreshes the buttons' enabled state and the counted finish text.
     */
    private SelectionManager.SelectionListener mSelectedMediaChangedCallback = new SelectionManager.SelectionListener() {
        @Override
        public void onSelectedMediaChanged(MediaModel model) {
            updateFinishStatus();
            updateSelectedNum();
        }
    };

    /**
     * Clears mAlreadyLoad so a later loadMedia, such as after a permission grant, can start again;
     * nothing changes if the view is gone.
     */
    private SelectionManager.MediaLoadedListener mMediaLoadedCallback = new SelectionManager.MediaLoadedListener() {
        @Override
        public void onMediaLoaded(final boolean hasMore, final List<MediaModel> mediaModels) {
            if (!isViewValid()) {

                return;
            }
            mAlreadyLoad = false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mFragmentPagerAdapter != null) {
                for (int i = 0; i < mFragmentPagerAdapter.getCount(); i++) {
                    mFragmentPagerAdapter.getFragmentAt(i).onActivityResult(requestCode, resultCode, data);
                }
            }
            return;
        }
        boolean needCallback = true;
        if (data != null && data.hasExtra("need_handle_callback")) {
            needCallback = data.getBooleanExtra("need_handle_callback", true);
        }
        if (requestCode == REQ_TAKE_PICTURE) {
            String path = MediaChooserHelper.getDirPath(mSaveDir) + mMediaSaveName;
            if (!StringUtils.isEmpty(path) && (new File(path)).exists()) {
                ChooserUtils.scanMediaFile(getActivity(), null, path, mWeakHandler, MSG_WHAT_SCAN_MEDIA_FINISH, MEDIA_CAMERA, true);
            }
        } else if (requestCode == REQ_PREVIEW) {
            if (needCallback) {
                finishActivity(null);    //处理选中的
            } else {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, null);
                    activity.finish();
                }
            }
            clearSelections();
        } else if (requestCode == REQ_TAKE_VIDEO_SYS) {
            String videoPath = MediaChooserHelper.getDirPath(mSaveDir) + mMediaSaveName;
            if (!StringUtils.isEmpty(videoPath) && (new File(videoPath)).exists()) {
                ChooserUtils.scanMediaFile(getActivity(), null, videoPath, mWeakHandler, MSG_WHAT_SCAN_MEDIA_FINISH, MEDIA_GALLERY, true);
            }
        }
    }

    /**
     * One request loads the current list together with the image and video lists; repeat calls are
     * ignored until the media-loaded listener clears the flag.
     */
    public void loadMedia() {
        if (mAlreadyLoad) {

            return;
        }
        int galleryType = ChooserUtils.getCacheType(CHOOSER_TYPE_IMAGE);
        int videoType = ChooserUtils.getCacheType(CHOOSER_TYPE_VIDEO);
        mMediaManager.loadMedia(mMediaCacheType, galleryType, videoType, false);
        mAlreadyLoad = true;
    }

    /**
     * Opens the preview at pos with the selection limit; its result comes back to onActivityResult
     * as REQ_PREVIEW.
     */
    public void handleSelectMulti(int pos, MediaModel mediaModel) {
        PreviewChooserActivity.Companion.start(getActivity(), this, REQ_PREVIEW, pos, mMaxSelectCount);
    }

    /**
     * The name is the current time in milliseconds plus ".jpg", stored for onActivityResult to
     * find the file.
     */
    private void openPicCamera() {
        mMediaSaveName = System.currentTimeMillis() + ".jpg";
        MediaChooserHelper.takePicture(getActivity(), this, REQ_TAKE_PICTURE, MediaChooserHelper.getDirPath(mSaveDir), mMediaSaveName, mAuth);
    }

    /**
     * The recorder's limit is given in seconds: for example, a maximum of 60000 ms becomes 60.
     */
    private void openVideoCamera() {
        mMediaSaveName = System.currentTimeMillis() + ".mp4";
        MediaChooserHelper.recordVideo(getActivity(), this, REQ_TAKE_VIDEO_SYS, MediaChooserHelper.getDirPath(mSaveDir), mMediaSaveName, (int) (ChooserConfig.INSTANCE.getMaxVideoDuration() / 1000), mAuth);
    }

    private void openVECamera(int mediaType) {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        MediaChooserHelper.takePicture(getActivity(), this, REQ_TAKE_VIDEO_SYS, MediaChooserHelper.getDirPath(mSaveDir), mMediaSaveName, mAuth);
    }

    /**
     * Type 1 opens the video recorder; any other value opens the photo camera.
     */
    private void openCamera(final int type) {

        if (type == 1) {
            openVideoCamera();
        } else {
            openPicCamera();

        }
    }

    /**
     * Extras from the caller are added first, so the named media keys put afterwards override any
     * with the same name. The result is delivered through finishActivity together with the current
     * selection.
     */
    private void setResult(Bundle extras, int sourceType, String path, int mediaType, Uri mediaUri, int width, int height) {
        if (getActivity() == null) {
            return;
        }
        Intent data = new Intent();
        if (extras != null) {
            data.putExtras(extras);
        }
        data.setData(mediaUri);
        data.putExtra("media_source", sourceType);
        data.putExtra("media_path", path);
        data.putExtra("media_type", mediaType);
        data.putExtra("media_width", width);
        data.putExtra("media_height", height);
        finishActivity(data);

    }

    private void setResultForOK(final Bundle extras) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtras(extras);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Always asks for camera permission, plus audio for video (type 1). Once granted, the camera
     * opens. If the current list is still empty, the pages' permission views are hidden and media
     * is reloaded on the current page and in the manager. A denial does nothing.
     */
    private void startCamera(final int type) {
        final List<String> perList = new ArrayList<>();
        perList.add(Manifest.permission.CAMERA);
        if (type == 1) {
            perList.add(Manifest.permission.RECORD_AUDIO);
        }
        PermissionRequester.with(getActivity())
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(final String... permissions) {
                        openCamera(type);
                        if (CollectionUtils.isEmpty(mMediaManager.getMediaList(mMediaCacheType))) {
                            if (mFragmentPagerAdapter != null) {
                                for (int i = 0; i < mFragmentPagerAdapter.getCount(); i++) {
                                    ((PublishChooserMediaFragment) mFragmentPagerAdapter.getFragmentAt(i)).setPermissionViewVisibility(false);
                                }
                            }
                            if (mFragmentPagerAdapter != null && mFragmentPagerAdapter.getCurrentFragment() instanceof PublishChooserMediaFragment) {
                                ((PublishChooserMediaFragment) mFragmentPagerAdapter.getCurrentFragment()).loadMedia();
                                loadMedia();
                            }
                        }
                    }

                    @Override
                    public void onDenied(final String... permissions) {
                    }
                }, perList.toArray(new String[perList.size()]));
    }

    public SelectionManager getMediaManager() {
        return mMediaManager;
    }

    /**
     * onDenied checks again and loads if the permissions turn out to be granted; otherwise every
     * media page shows its permission view. onGranted resets each page's load time, hides its
     * permission view and reloads it, then starts this fragment's load, but only when the adapter
     * exists.
     */
    public void requestStoragePermission(String permission) {
        PermissionRequester.with(getActivity()).request(new PermissionCallback() {
            @Override
            public void onDenied(String... permissions) {
                if (PermissionUtils.isGranted(getContext(), permissions)) {
                    loadMedia();
                } else {
                    if (mFragmentPagerAdapter != null) {
                        for (int i = 0; i < mFragmentPagerAdapter.getCount(); i++) {
                            Fragment fragment = mFragmentPagerAdapter.getFragmentAt(i);
                            if (fragment instanceof PublishChooserMediaFragment) {
                                ((PublishChooserMediaFragment) fragment).setPermissionViewVisibility(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onGranted(String... permissions) {
                if (mFragmentPagerAdapter != null) {
                    for (int i = 0; i < mFragmentPagerAdapter.getCount(); i++) {
                        ((PublishChooserMediaFragment) mFragmentPagerAdapter.getFragmentAt(i)).setCurrentLoadTime();
                        ((PublishChooserMediaFragment) mFragmentPagerAdapter.getFragmentAt(i)).setPermissionViewVisibility(false);
                        ((PublishChooserMediaFragment) mFragmentPagerAdapter.getFragmentAt(i)).loadMedia();
                    }
                    loadMedia();
                }
            }
        }, permission);
    }

    /**
     * Shows or hides the mask overlay; the title click handler hides it whenever it toggles the
     * directory dialog.
     */
    public void setMaskView(boolean visibility) {
        mMaskView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the tab title at position as selected while its dialog is showing; position must be a
     * valid tab index.
     */
    public void setPublishPagerTitleViewDialogShow(int position, boolean isShow) {
        PagerTitleTextView publishPagerTitleView = (PagerTitleTextView) mPublishCommonNavigator.getPagerTitleView(position);
        publishPagerTitleView.setSelected(isShow);
    }

    public void setPublishTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * Up arrow when showArrow is true, down arrow otherwise; display mode 0 uses the normal icons
     * and any other mode the alternate set.
     */
    public void setTitleArrow(boolean showArrow) {
        if (showArrow) {
            if (mDisplayMode == 0) {
                mExpandMoreView.setImageResource(ChooserIcons.arrowUp);
            } else {
                mExpandMoreView.setImageResource(ChooserIcons.arrowUpAlt);
            }
        } else {
            if (mDisplayMode == 0) {
                mExpandMoreView.setImageResource(ChooserIcons.arrowDown);
            } else {
                mExpandMoreView.setImageResource(ChooserIcons.arrowDownAlt);
            }
        }
    }
}
