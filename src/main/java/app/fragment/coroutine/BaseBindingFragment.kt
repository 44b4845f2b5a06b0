package app.fragment.coroutine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The app's fragments keep their view binding in [binding]. A subclass sets it in its inflate hook
 * (each screen names that hook its own way: inflateBinding, inflateView, createView ...), then wires
 * its views in its listener hook and its LiveData observers in its observer hook; the hooks it
 * does not override do nothing. The binding is dropped when the view is destroyed.
 */
abstract class BaseBindingFragment<VB : Any> : Fragment() {
    @JvmField
    var binding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflateBinding(inflater, container)
        inflateView(inflater, container)
        inflateViews(inflater, container)
        inflateLayout(inflater, container)
        createView(inflater, container)
        onCreateView(inflater, container)
        initBinding(inflater, container)
        onCreateBinding(inflater, container)
        val vb = binding ?: return null
        // Binding classes are plain classes with getRoot(), as view-binding classes are.
        return vb.javaClass.getMethod("getRoot").invoke(vb) as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fillSavedAccount()
        fillAccount()
        loadDeviceInfo()
        fetchVersion()
        bindListeners()
        setListeners()
        initListeners()
        setupViews()
        bindClickListeners()
        observeData()
        observeLiveData()
        observeViewModel()
        observeState()
        initObservers()
        initData()
    }

    override fun onDestroyView() {
        release()
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs [action] on the main thread after [delayTime] ms, while this fragment lives. Any
     * Function0 is taken, so the Java lambda classes of the screens can be passed as they are.
     */
    fun runDelayed(delayTime: Long, action: Function0<*>) {
        lifecycleScope.launch { delayDoSomething(delayTime) { action.invoke() } }
    }

    /**
     * The send-code countdown: [tick] gets 60, 59 ... 1 a second apart on the main thread, then
     * [end] runs, while this fragment lives.
     */
    fun startCountdown(tick: (Int) -> Unit, end: () -> Unit) {
        lifecycleScope.launch { timer(60, 1000L, tick, end) }
    }

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun inflateViews(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun createView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?) {}

    open fun fillSavedAccount() {}
    open fun fillAccount() {}
    open fun loadDeviceInfo() {}
    open fun fetchVersion() {}

    open fun bindListeners() {}
    open fun setListeners() {}
    open fun initListeners() {}
    open fun setupViews() {}
    open fun bindClickListeners() {}

    open fun observeData() {}
    open fun observeLiveData() {}
    open fun observeViewModel() {}
    open fun observeState() {}
    open fun initObservers() {}
    open fun initData() {}

    open fun release() {}
}
