/*
 * Lists teaching videos in a vertical RecyclerView, following the same flow as the case list. It
 * creates the view, binds videoInFos to the adapter, queries the server with query(0, 0), and
 * replaces the list with entries matching two model strings. The request runs on an I/O thread,
 * results arrive on the main thread, and onDestroyView disposes the subscription.
 */
package com.garveria.czi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.R;
import com.garveria.czi.adapter.VideoAdapter;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.bean.VideoInfo;
import com.garveria.czi.service.VideoService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import helper.RetrofitHelper;

import okhttp3.OkHttpClient;

import io.reactivex.Observer;

import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

public class TeachFragment extends Fragment {

    VideoAdapter videoAdapter;
    /**
     * Passed to the adapter once; updates reuse this instance through clear and add, then call
     * notifyDataSetChanged.
     */
    List<VideoInfo> videoInFos = new ArrayList<>();
    OkHttpClient client;
    Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teach, container, false);

        //  初始化教学中心
        RecyclerView recyclerView =  view.findViewById( R.id.recycler_view);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        videoAdapter = new VideoAdapter(videoInFos, getActivity());
        recyclerView.setAdapter(videoAdapter);
        getTeachVideo();
        return  view;
    }

    @Override
    public void onDestroyView() {
        // disposable is not reset after disposal, so it keeps the last handle until the next
        // onSubscribe replaces it.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    private void getTeachVideo() {
        Retrofit.Builder builder = new Retrofit.Builder();

        // Constant.URL is read on each call, so a reassigned value is passed to RetrofitHelper on
        // the next fetch along with the "specification/" segment.
        VideoService service = (VideoService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.buildUrl(new StringBuilder(), Constant.URL,
                "specification/", builder)), VideoService.class);

        // The first argument is 0 as in CaseFragment; the second is 0 here versus 1 there, the
        // only request difference between the two lists.
        service.query(0, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultList<VideoInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ResultList<VideoInfo> result) {

                if(result != null) {
                    if(result.getCode() == 1) {
                        videoInFos.clear();
                        // For example, a reply of four entries where only the first and fourth
                        // match leaves videoInFos with those two, in server order.
                        for(int i = 0; i < result.getData().getList().size(); i++) {
                            if(result.getData().getList().get(i).getModel().equals("MP130S") ||
                                    result.getData().getList().get(i).getModel().equals("MP140")) {
                                videoInFos.add(result.getData().getList().get(i));
                            }
                        }
                        videoAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getActivity(), "查询失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Failures land here with the same toast as a code other than 1, and the list keeps
            // its previous contents.
            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(), "查询失败!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
