/*
 * Gathers static helpers in three groups, each offering several names that forward to one working
 * method. The first group builds Retrofit services, the second posts an integer pair to LiveData,
 * and the third reads a fragment's activity-level view-model store, factory and creation extras.
 * To build a client, set the base URL through appendBaseUrl or one of its aliases, then call
 * create, which adds the converters and builds. The class keeps no state.
 */
package helper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Pair;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared helpers of the Retrofit clients and the view models: building a service for a base URL,
 * posting a (state, code) result, and the activity-scoped view-model store of a fragment.
 */
public final class RetrofitHelper {
    /**
     * Private, so the class is used only through its static methods.
     */
    private RetrofitHelper() {
    }

    /** Adds the Gson converter and the RxJava 2 call adapter that the services' Observables need. */
    public static Retrofit.Builder configure(Retrofit.Builder builder) {
        return builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    /**
     * Each call adds the factories again and builds a new Retrofit. Retrofit.Builder accumulates
     * factories, so running one builder through build twice registers each factory twice.
     */
    public static Retrofit build(Retrofit.Builder builder) {
        return configure(builder).build();
    }

    /**
     * Another name for build.
     */
    public static Retrofit buildRetrofit(Retrofit.Builder builder) {
        return build(builder);
    }

    public static <T> T create(Retrofit retrofit, Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Builds a new Retrofit on every call, so services created this way each get their own
     * instance. Passing a built Retrofit to create(Retrofit, Class) lets several services share
     * one instance.
     */
    public static <T> T create(Retrofit.Builder builder, Class<T> service) {
        return build(builder).create(service);
    }

    /**
     * Same as create(Retrofit, Class).
     */
    public static <T> T createService(Retrofit retrofit, Class<T> service) {
        return retrofit.create(service);
    }

    public static <T> T createService(Retrofit.Builder builder, Class<T> service) {
        return build(builder).create(service);
    }

    /** Sets the builder's base URL to the server address followed by the service path. */
    public static Retrofit.Builder appendBaseUrl(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        // sb is appended to, not cleared, so any text it already holds comes before url. For
        // example, an empty sb, a url U ending in "/" and a path "v1/" give "Uv1/". Retrofit's
        // baseUrl throws IllegalArgumentException when the joined URL cannot be parsed or its path
        // does not end in "/".
        sb.append(url);
        sb.append(path);
        return builder.baseUrl(sb.toString());
    }

    /**
     * This and the following four methods only forward to appendBaseUrl.
     */
    public static Retrofit.Builder withBaseUrl(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        return appendBaseUrl(sb, url, path, builder);
    }

    public static Retrofit.Builder setBaseUrl(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        return appendBaseUrl(sb, url, path, builder);
    }

    public static Retrofit.Builder appendUrl(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        return appendBaseUrl(sb, url, path, builder);
    }

    public static Retrofit.Builder appendPath(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        return appendBaseUrl(sb, url, path, builder);
    }

    public static Retrofit.Builder buildUrl(StringBuilder sb, String url, String path, Retrofit.Builder builder) {
        return appendBaseUrl(sb, url, path, builder);
    }

    /** Posts (state, code) from any thread; observers get it on the main thread. */
    public static void postResult(int state, int code, MutableLiveData<Pair<Integer, Integer>> liveData) {
        // postValue may be called from any thread. If several pairs are posted before the main
        // thread runs, observers see only the last one.
        liveData.postValue(new Pair<>(state, code));
    }

    public static void postPair(Integer state, Integer code, MutableLiveData<Pair<Integer, Integer>> liveData) {
        // Same as postResult, but with boxed Integers, so a null state or code is carried inside
        // the pair.
        liveData.postValue(new Pair<>(state, code));
    }

    /** Called by observers, on the main thread, once a result is handled. */
    public static void resetLiveData(int state, int code, MutableLiveData<Pair<Integer, Integer>> liveData) {
        // setValue notifies observers at once and throws IllegalStateException when called off the
        // main thread. A postValue still pending at that moment will replace this value when it
        // runs.
        liveData.setValue(new Pair<>(state, code));
    }

    public static ViewModelStore getViewModelStore(Fragment fragment, String description) {
        // Returns the activity's store, not the fragment's, so view models obtained through it are
        // shared by every fragment of that activity and outlive each fragment. requireActivity
        // throws IllegalStateException when the fragment is not attached.
        return fragment.requireActivity().getViewModelStore();
    }

    /**
     * This and the next two methods forward to getViewModelStore.
     */
    public static ViewModelStore activityViewModelStore(Fragment fragment, String description) {
        return getViewModelStore(fragment, description);
    }

    public static ViewModelStore requireViewModelStore(Fragment fragment, String description) {
        return getViewModelStore(fragment, description);
    }

    public static ViewModelStore getActivityViewModelStore(Fragment fragment, String description) {
        return getViewModelStore(fragment, description);
    }

    public static ViewModelProvider.Factory getDefaultViewModelFactory(Fragment fragment, String description) {
        // The activity's own factory, which matches the activity store above, so view models are
        // created with the activity's defaults.
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    /**
     * These four methods forward to getDefaultViewModelFactory.
     */
    public static ViewModelProvider.Factory activityViewModelFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static ViewModelProvider.Factory requireViewModelFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static ViewModelProvider.Factory getActivityViewModelFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static CreationExtras getDefaultCreationExtras(Fragment fragment, String description) {
        // The activity's extras, so a SavedStateHandle in a view model created this way is filled
        // from the activity's intent extras rather than from the fragment's arguments.
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    /**
     * These four methods forward to getDefaultCreationExtras.
     */
    public static CreationExtras activityCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }

    public static CreationExtras requireCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }

    public static CreationExtras getCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }

    public static CreationExtras getActivityCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }

    /**
     * The remaining methods are further names that forward to the store, factory and extras
     * lookups above.
     */
    public static ViewModelStore requireActivityViewModelStore(Fragment fragment, String description) {
        return getViewModelStore(fragment, description);
    }

    public static ViewModelProvider.Factory requireActivityViewModelFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static ViewModelProvider.Factory getDefaultViewModelProviderFactory(Fragment fragment, String description) {
        return getDefaultViewModelFactory(fragment, description);
    }

    public static CreationExtras requireActivityCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }

    public static CreationExtras getDefaultViewModelCreationExtras(Fragment fragment, String description) {
        return getDefaultCreationExtras(fragment, description);
    }
}
