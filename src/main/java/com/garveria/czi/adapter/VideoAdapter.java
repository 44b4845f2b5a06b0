/*
 * Plays a list of videos in a RecyclerView, each row showing a model, a title and an embedded
 * ZQVideoPlayerStandard with a cover thumbnail. onCreateViewHolder inflates item_videoview, and
 * VideoHolder looks up the three views once. onBindViewHolder runs again whenever a holder is
 * reused for another row. Each time, it resets the text, gives the player a new URL map for that
 * row and loads the cover image with Glide.
 */
package com.garveria.czi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garveria.czi.R;
import com.garveria.czi.bean.VideoInfo;
import com.zhangqie.zqvideolibrary.ZQVideoPlayerStandard;

import java.util.LinkedHashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {//继承RecyclerView的Adapter
    public static final String TAG = "VideoAdapter";
    private List<VideoInfo> list;//需要加载视频地址的集合
    /**
     * Stays at -1 until getItemId is first called.
     */
    private int selectId = -1;//记录视频位置
    Context context;

    public VideoAdapter(List<VideoInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Records the last position queried; the inherited implementation returns
        // RecyclerView.NO_ID.
        selectId = position;
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        holder.modelTv.setText(list.get(position).getModel());
        holder.titleTv.setText(list.get(position).getTitle());
        // 播放地址以默认键放入数据源
        LinkedHashMap<String, String> urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", list.get(position).getVideoUrl());
        // The player receives the map wrapped in an Object array. A fresh map is built on each
        // bind, so a reused holder does not keep the previous row's URL.
        holder.videoPlayer.setUp(new Object[]{urlMap}, 0, 1, new Object[0]);
        // Glide loads the cover into the player's own thumbnail ImageView, using the adapter's
        // context for the request.
        Glide.with(context).load(list.get(position).getCoverUrl()).into(holder.videoPlayer.thumbImageView);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoview, parent, false);//关联一个xml布局
        VideoHolder holder = new VideoHolder(view);
        return holder;
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private TextView modelTv;//型号
        private TextView titleTv;//标题
        private ZQVideoPlayerStandard videoPlayer;//播放器

        public VideoHolder(View itemView) {
            super(itemView);
            modelTv = (TextView) itemView.findViewById(R.id.modelTv);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            videoPlayer = (ZQVideoPlayerStandard) itemView.findViewById(R.id.videoPlayer);
        }
    }
}
