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
 * The shared helpers the callers reach under one name: Retrofit building (base url = base + path,
 * Gson converter, RxJava2 call adapter), service creation, result posting into the view models'
 * LiveData pairs, and the activity-scoped ViewModel store/factory/extras of a fragment.
 * The message argument of the view-model helpers names the expression read, as the callers pass it.
 */
public final class RetrofitHelper {

    private RetrofitHelper() {
    }

    // ---- Retrofit -------------------------------------------------------------------------

    /** Sets the base url to base + path; the StringBuilder is the one the caller hands in. */
    public static Retrofit.Builder appendUrl(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        sb.append(base);
        sb.append(path);
        return builder.baseUrl(sb.toString());
    }

    public static Retrofit.Builder buildUrl(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        return appendUrl(sb, base, path, builder);
    }

    public static Retrofit.Builder setBaseUrl(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        return appendUrl(sb, base, path, builder);
    }

    public static Retrofit.Builder appendBaseUrl(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        return appendUrl(sb, base, path, builder);
    }

    public static Retrofit.Builder withBaseUrl(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        return appendUrl(sb, base, path, builder);
    }

    public static Retrofit.Builder appendPath(StringBuilder sb, String base, String path, Retrofit.Builder builder) {
        return appendUrl(sb, base, path, builder);
    }

    /** Adds the Gson converter and the RxJava2 call adapter, then builds. */
    public static Retrofit build(Retrofit.Builder builder) {
        return builder.addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit buildRetrofit(Retrofit.Builder builder) {
        return build(builder);
    }

    public static Retrofit configure(Retrofit.Builder builder) {
        return build(builder);
    }

    public static <T> T create(Retrofit retrofit, Class<T> service) {
        return retrofit.create(service);
    }

    public static <T> T createService(Retrofit retrofit, Class<T> service) {
        return retrofit.create(service);
    }

    // ---- LiveData results -----------------------------------------------------------------

    /** Posts (first, second) to the result LiveData; safe from any thread. */
    public static void postResult(int first, int second, MutableLiveData<Pair<Integer, Integer>> liveData) {
        liveData.postValue(new Pair<>(first, second));
    }

    public static void postPair(Integer first, Integer second, MutableLiveData<Pair<Integer, Integer>> liveData) {
        liveData.postValue(new Pair<>(first, second));
    }

    /** Sets (first, second) at once; called on the main thread by the observers that reset it. */
    public static void resetLiveData(int first, int second, MutableLiveData<Pair<Integer, Integer>> liveData) {
        liveData.setValue(new Pair<>(first, second));
    }

    // ---- activity-scoped view models ------------------------------------------------------

    public static ViewModelStore getViewModelStore(Fragment fragment, String message) {
        return fragment.requireActivity().getViewModelStore();
    }

    public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, String message) {
        return fragment.requireActivity().getDefaultViewModelProviderFactory();
    }

    public static CreationExtras getCreationExtras(Fragment fragment, String message) {
        return fragment.requireActivity().getDefaultViewModelCreationExtras();
    }

    public static ViewModelStore activityViewModelStore(Fragment fragment, String message) {
        return getViewModelStore(fragment, message);
    }

    public static ViewModelProvider.Factory activityViewModelFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static CreationExtras activityCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }

    public static ViewModelStore getActivityViewModelStore(Fragment fragment, String message) {
        return getViewModelStore(fragment, message);
    }

    public static ViewModelProvider.Factory getActivityViewModelFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static CreationExtras getActivityCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }

    public static ViewModelStore requireViewModelStore(Fragment fragment, String message) {
        return getViewModelStore(fragment, message);
    }

    public static ViewModelProvider.Factory requireViewModelFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static CreationExtras requireCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }

    public static ViewModelStore requireActivityViewModelStore(Fragment fragment, String message) {
        return getViewModelStore(fragment, message);
    }

    public static ViewModelProvider.Factory requireActivityViewModelFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static CreationExtras requireActivityCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }

    public static ViewModelProvider.Factory getDefaultViewModelFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static ViewModelProvider.Factory getDefaultViewModelProviderFactory(Fragment fragment, String message) {
        return getViewModelFactory(fragment, message);
    }

    public static CreationExtras getDefaultCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }

    public static CreationExtras getDefaultViewModelCreationExtras(Fragment fragment, String message) {
        return getCreationExtras(fragment, message);
    }
}
