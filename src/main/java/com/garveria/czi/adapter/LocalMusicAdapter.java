/*
 * Shows local songs as rows of name and content text taken from each LocalSong. Tapping anywhere
 * on a row's layout reports that row's position to the LocalMusicSelectListener. The listener is
 * passed in through setLocalMusicSelectListener, and each row's click handler reads it when the
 * row is tapped.
 */
package com.garveria.czi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.bean.LocalSong;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Songs bound by index, and getItemCount follows its size.
     */
    private List<LocalSong> lists;

    public LocalMusicAdapter(List<LocalSong> lists) {
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        ((MyHolder) holder).songName.setText(lists.get(i).getName());
        ((MyHolder) holder).songContent.setText(lists.get(i).getContent());
        ((MyHolder) holder).songCl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index is passed on, and the listener looks up the song itself.
                localMusicSelectListener.select(i);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_local_song, viewGroup, false);
        return new MyHolder(view);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout songCl;
        private TextView songName;
        private TextView songContent;

        public MyHolder(View view) {
            super(view);
            // These ids must exist in item_local_song with matching view types, or the holder's
            // fields are null.
            songCl = view.findViewById(R.id.songCl);
            songName = view.findViewById(R.id.song_name);
            songContent = view.findViewById(R.id.song_content);
        }
    }

    public void setLocalMusicSelectListener(LocalMusicSelectListener localMusicSelectListener) {
        this.localMusicSelectListener = localMusicSelectListener;
    }

    /**
     * Null until setLocalMusicSelectListener is called.
     */
    LocalMusicSelectListener localMusicSelectListener;

    public interface LocalMusicSelectListener {
        void select(int position);
    }
}
