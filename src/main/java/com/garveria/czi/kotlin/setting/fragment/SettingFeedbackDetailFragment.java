package com.garveria.czi.kotlin.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.activity.ActionClickListener;
import com.garveria.czi.activity.ClickDispatcher;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.aiconfig.ui.FeedbackImageAdapter;
import callbacks.RouteClickListener;
import app.dialog.DispatchClickListener;
import app.dialog.LoadingDialog;
import app.fragment.coroutine.BaseBindingFragment;
import app.setting.handler.ContentCounterWatcher;
import app.setting.handler.FeedbackVisibilityAction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import compress.CompressOptions;
import compress.CompressTask;
import compress.Compressor;

import databinding.FeedbackDetailBinding;

import entity.LocalMedia;

import kotlin.jvm.functions.Function0;

import helper.CoroutineHelper;

import listener.OnResultCallbackListener;

import media.ImageLoaderEngine;
import media.MediaStoreHelper;

import androidx.navigation.NavController;

import picker.SelectorConfig;
import picker.SelectorConfigManager;

import rx.StreamDefaults;

import rxandroid.AndroidSchedulers;

import rxoperators.CallableObservable;
import rxoperators.ZipListObservable;

import rxschedulers.BackgroundSchedulers;

import setting.SettingViewModel;

/**
 * Feedback form screen with a description and its word counter, a contact field, up to three
 * compressed images and a submit button. The submit outcome comes back through
 * SettingViewModel.submitResult.
 */
public final class SettingFeedbackDetailFragment extends BaseBindingFragment<FeedbackDetailBinding> {
    public static final int $stable;
    public static final int defaultType = 0;
    public static final int DEFAULT_FLAG = 0;
    public LoadingDialog loadingDialog;
    public FeedbackImageAdapter imageAdapter;
    /**
     * The ViewModel is resolved on its first getValue, so the three producers run only when it is
     * first read after the fragment is attached, never in this constructor.
     */
    public final ViewModelLazy viewModel;
    public final String[] permissions;

    static {
        $stable = 0;
    }

    public SettingFeedbackDetailFragment() {
        Function0 storeProducer = new ViewModelStoreProvider(this);
        Function0 extrasProducer = new CreationExtrasProvider(this);
        Function0 factoryProducer = new ViewModelFactoryProvider(this);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(SettingViewModel.class), storeProducer, extrasProducer, factoryProducer);
        // From API 33 the media read permissions replace READ_EXTERNAL_STORAGE for images and
        // video, so the set is chosen by the running SDK level.
        this.permissions = Build.VERSION.SDK_INT >= 33
                ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"}
                : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }

    /**
     * Inflates the layout and checks every required child in a fixed order. The first one missing
     * aborts with an exception naming its resource. Several views are only checked for presence
     * and are not kept in the binding.
     */
    @Override
    public final void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_setting_feedback_detail, container, false);
        // id always holds the view about to be looked up, so a failed lookup leaves the error
        // message below naming exactly that view.
        int id = R.id.constraintLayout2;
        if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.constraintLayout2, view) != null) {
            id = R.id.constraintLayout7;
            if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.constraintLayout7, view) != null) {
                id = R.id.feedback_detail_add_image;
                View addImage = CoroutineHelper.findChildViewById(R.id.feedback_detail_add_image, view);
                if (addImage != null) {
                    id = R.id.feedback_detail_add_image_icon;
                    ImageView addImageIcon = (ImageView) CoroutineHelper.findChildViewById(R.id.feedback_detail_add_image_icon, view);
                    if (addImageIcon != null) {
                        id = R.id.feedback_detail_back;
                        ImageView back = (ImageView) CoroutineHelper.findChildViewById(R.id.feedback_detail_back, view);
                        if (back != null) {
                            id = R.id.feedback_detail_contact;
                            EditText contact = (EditText) CoroutineHelper.findChildViewById(R.id.feedback_detail_contact, view);
                            if (contact != null) {
                                id = R.id.feedback_detail_desc_edit;
                                EditText descEdit = (EditText) CoroutineHelper.findChildViewById(R.id.feedback_detail_desc_edit, view);
                                if (descEdit != null) {
                                    id = R.id.feedback_detail_head;
                                    if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.feedback_detail_head, view) != null) {
                                        id = R.id.feedback_detail_images;
                                        RecyclerView images = (RecyclerView) CoroutineHelper.findChildViewById(R.id.feedback_detail_images, view);
                                        if (images != null) {
                                            id = R.id.feedback_detail_p1;
                                            if ((ConstraintLayout) CoroutineHelper.findChildViewById(R.id.feedback_detail_p1, view) != null) {
                                                id = R.id.feedback_detail_submit;
                                                TextView submit = (TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_submit, view);
                                                if (submit != null) {
                                                    id = R.id.feedback_detail_title;
                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_title, view) != null) {
                                                        id = R.id.feedback_detail_tv1;
                                                        if ((TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_tv1, view) != null) {
                                                            id = R.id.feedback_detail_tv2;
                                                            if ((TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_tv2, view)
                                                                    != null) {
                                                                id = R.id.feedback_detail_tv3;
                                                                if ((TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_tv3, view)
                                                                        != null) {
                                                                    id = R.id.feedback_detail_tv5;
                                                                    if ((TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_tv5,
                                                                            view) != null) {
                                                                        id = R.id.feedback_detail_type;
                                                                        TextView type = (TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_type,
                                                                                view);
                                                                        if (type != null) {
                                                                            id = R.id.feedback_detail_v1;
                                                                            if (CoroutineHelper.findChildViewById(R.id.feedback_detail_v1, view)
                                                                                    != null) {
                                                                                id = R.id.feedback_detail_words_count;
                                                                                TextView wordsCount = (TextView) CoroutineHelper.findChildViewById(R.id.feedback_detail_words_count,
                                                                                        view);
                                                                                if (wordsCount != null) {
                                                                                    this.binding = new FeedbackDetailBinding((ConstraintLayout) view, addImage,
                                                                                            addImageIcon, back, contact, descEdit, images, submit,
                                                                                            type, wordsCount);
                                                                                    // requireArguments throws when the fragment was
                                                                                    // created without arguments. A bundle without
                                                                                    // "typename" gives null, which is passed straight to
                                                                                    // setText.
                                                                                    BaseBundle bundle = requireArguments();
                                                                                    Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments(...)");
                                                                                    String typename = bundle.getString("typename");
                                                                                    Intrinsics.checkNotNull(this.binding);
                                                                                    ((FeedbackDetailBinding) this.binding).feedbackDetailType.setText(typename);
                                                                                    // The adapter's listener receives the new image
                                                                                    // count each time CompressResultObserver appends
                                                                                    // images.
                                                                                    FeedbackImageAdapter adapter = new FeedbackImageAdapter();
                                                                                    adapter.listener = new FeedbackVisibilityAction(this);
                                                                                    // This field must be set before pickImages or
                                                                                    // CompressResultObserver run. Both throw an
                                                                                    // uninitialized-property error while it is null.
                                                                                    imageAdapter = adapter;
                                                                                    Intrinsics.checkNotNull(this.binding);
                                                                                    FeedbackImageAdapter currentAdapter = imageAdapter;
                                                                                    if (currentAdapter == null) {
                                                                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                                                        throw null;
                                                                                    }
                                                                                    ((FeedbackDetailBinding) this.binding).feedbackDetailImages.setAdapter(currentAdapter);
                                                                                    Intrinsics.checkNotNull(this.binding);
                                                                                    LinearLayoutManager manager = new LinearLayoutManager(requireContext());
                                                                                    // 0 is LinearLayoutManager.HORIZONTAL, so the picked
                                                                                    // images lie in a single sideways-scrolling row.
                                                                                    manager.setOrientation(0);
                                                                                    ((FeedbackDetailBinding) this.binding).feedbackDetailImages.setLayoutManager(manager);
                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the failing id into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wires the controls only when the binding exists; with a null binding nothing on the screen
     * responds.
     */
    @Override
    public final void initListeners() {
        final NavController controller = CoroutineHelper.findNavController(this);
        FeedbackDetailBinding binding = (FeedbackDetailBinding) this.binding;
        if (binding != null) {
            binding.feedbackDetailBack.setOnClickListener(new RouteClickListener(controller, 3));
            // Recomputes the word counter on every edit of the description.
            binding.feedbackDetailDescEdit.addTextChangedListener(new ContentCounterWatcher(binding));
            binding.feedbackDetailAddImage.setOnClickListener(new ActionClickListener(20, this));
            binding.feedbackDetailAddImageIcon.setOnClickListener(new ClickDispatcher(21, this));
            binding.feedbackDetailSubmit.setOnClickListener(new DispatchClickListener(10, binding, this));
        }
    }

    /**
     * Bound to the view lifecycle owner, so the handler stops receiving results once the view is
     * destroyed. The handler calls requireContext.
     */
    @Override
    public final void observeData() {
        ((SettingViewModel) this.viewModel.getValue()).submitResult.observe(getViewLifecycleOwner(), new LiveDataObserverWrapper(new SubmitResultHandler(this)));
    }

    /**
     * Opens the image picker for the room left under the three-image cap. On return it copies,
     * compresses and appends the chosen images to the adapter.
     */
    public final void pickImages() {
        // Held softly. If the activity is gone by the time the picker would open, a
        // NullPointerException is thrown instead of starting it.
        SoftReference activityRef = new SoftReference(requireActivity());
        new SoftReference(null);
        SelectorConfig config = new SelectorConfig();
        SelectorConfigManager.getInstance().configs.add(config);
        config.chooseMode = 1;
        config.minSelectNum = config.minSelectNum;
        config.showCamera = false;
        config.imageEngine = ImageLoaderEngine.Holder.INSTANCE;
        config.selectionMode = 2;
        config.maxSelectNum = config.maxSelectNum;
        // MediaStore rows are listed with the most recently modified first.
        if (!TextUtils.isEmpty("date_modified DESC")) {
            config.sortOrder = "date_modified DESC";
        }
        FeedbackImageAdapter feedbackImageAdapter = imageAdapter;
        if (feedbackImageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // at most three images in total
        int remaining = 3 - feedbackImageAdapter.data.size();
        // selectionMode is 2 here, so the limit is the remaining room. With one image already
        // added, remaining is 3 - 1 = 2; with three added, it is 0.
        config.maxSelectNum = config.selectionMode == 1 ? 1 : remaining;
        OnResultCallbackListener callback = new OnResultCallbackListener<LocalMedia>() {

            // Receives the picker's selection. Each item is copied from its content Uri into the
            // app's "image" directory under its own file name before compression.
            @Override
            public final void onResult(ArrayList<LocalMedia> result) {
                Intrinsics.checkNotNullParameter(result, "result");
                SettingFeedbackDetailFragment fragment = SettingFeedbackDetailFragment.this;
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // getExternalFilesDir returns null when shared storage is unavailable; the
                // checkNotNull inside the loop then throws.
                File externalFilesDir = context.getExternalFilesDir("image");
                ArrayList files = new ArrayList<>();
                for (LocalMedia localMedia : result) {
                    Uri uri = Uri.parse(localMedia.path);
                    String name = localMedia.fileName;
                    Intrinsics.checkNotNullExpressionValue(name, "getFileName(...)");
                    int stable = MediaStoreHelper.$stable;
                    Context context2 = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "requireContext(...)");
                    Intrinsics.checkNotNull(uri);
                    Intrinsics.checkNotNull(externalFilesDir);
                    File newFile = MediaStoreHelper.copyUriToFile(context2, uri, externalFilesDir.getAbsolutePath() + File.separator + name);
                    // Items whose copy returns null are dropped, so files can be shorter than
                    // result.
                    if (newFile != null) {
                        files.add(newFile);
                    }
                }
                // Compressed output goes to "luban_disk_cache" under the cache dir. mkdirs returns
                // false for a directory that already exists, hence the exists and isDirectory
                // check. If neither holds, targetDir stays null.
                File cacheDir = fragment.requireContext().getCacheDir();
                File targetDir = null;
                if (cacheDir != null) {
                    File diskCache = new File(cacheDir, "luban_disk_cache");
                    if (diskCache.mkdirs() || diskCache.exists() && diskCache.isDirectory()) {
                        targetDir = diskCache;
                    }
                } else {
                    Log.isLoggable("Luban", 6);
                }
                // JPEG output capped at maxWidth 900. mode is assigned twice; the later value 4 is
                // the one the Compressor receives.
                CompressOptions options = new CompressOptions();
                options.format = Bitmap.CompressFormat.JPEG;
                options.mode = 3;
                options.targetDir = targetDir;
                ArrayList sources = new ArrayList<>(files);
                File first = (File) files.get(0);
                options.maxWidth = 900;
                options.mode = 4;
                Compressor compressor = new Compressor(options);
                // One compression task per successfully copied file, in the same order as files.
                ArrayList tasks = new ArrayList<>(sources.size());
                for (File file : (ArrayList<File>) sources) {
                    CompressTask task = new CompressTask(compressor, file);
                    tasks.add(new CallableObservable(task));
                }
                CoroutineHelper zipper = new CoroutineHelper(0);
                // Compression runs on the IO scheduler, and the zipped list of results is
                // delivered on the main thread. CompressResultObserver changes the adapter there.
                new ZipListObservable<>(tasks, zipper, StreamDefaults.BUFFER_SIZE).subscribeOn(BackgroundSchedulers.IO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CompressResultObserver(fragment));
            }

            @Override
            public final void onCancel() {}
        };
        // Rapid repeat taps are ignored and open no second picker.
        if (!CoroutineHelper.isFastDoubleClick()) {
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                throw new NullPointerException("Activity cannot be null");
            }
            config.isResultListenerBack = true;
            config.resultCallback = callback;
            // imageEngine is set above and chooseMode is 1, so this check never throws for this
            // config.
            if (config.imageEngine == null && config.chooseMode != 3) {
                throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
            }
            activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
            // The picker enters with the selector style's animation, and the current screen exits
            // with ps_anim_fade_in.
            activity.overridePendingTransition(config.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, R.anim.ps_anim_fade_in);
        }
    }
}
