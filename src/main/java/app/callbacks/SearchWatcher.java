/*
 * Filters a local music list as the search text changes, rebuilding the adapter's visible entries
 * from its full items list and refreshing the count label.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import app.adapter.LocalFilesAdapter;
import com.garveria.czi.kotlin.dev.main.fragment.LocalMusicFragment;
import databinding.FragmentLocalMusicBinding;
import kotlin.collections.IndexedValue;

import java.util.ArrayList;

public final class SearchWatcher implements TextWatcher {
    public final LocalMusicFragment fragment;
    
    public SearchWatcher(LocalMusicFragment f) {
        fragment = f;
    }
    
    /**
     * Rebuilds adapter.itemPairs on every change. Matching is a case-sensitive substring test.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LocalFilesAdapter adapter = fragment.adapter;
        if (adapter != null) {
            String key = s.toString();
            // 按关键字过滤，保留原位置
            ArrayList filtered = adapter.itemPairs;
            filtered.clear();
            int index = 0;
            for (Object item : adapter.items) {
                String name = (String) item;
                // An empty key matches every name, since any string contains the empty string.
                if (name.contains(key)) {
                    filtered.add(new IndexedValue<>(index, name));
                }
                index++;
            }
            adapter.notifyDataSetChanged();
            FragmentLocalMusicBinding binding = (FragmentLocalMusicBinding) fragment.binding;
            if (binding != null) {
                binding.localUploadCount.setText("(共" + filtered.size() + "首)");
            }
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
    }
}
