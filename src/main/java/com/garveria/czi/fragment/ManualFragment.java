/*
 * Shows manuals in a grid and opens ManualActivity for the tapped one. initView binds the grid to
 * lists, installs the item listener, then calls getManual. getManual fetches on an I/O thread and
 * handles the reply on the main thread. A successful reply replaces lists with entries for two
 * model strings and refreshes the adapter; onDestroyView cancels the pending request.
 */
package com.garveria.czi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garveria.czi.R;
import com.garveria.czi.activity.ManualActivity;
import com.garveria.czi.adapter.PDFAdapter;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.PDFInfo;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.service.VideoService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import helper.RetrofitHelper;

import io.reactivex.Observer;

import retrofit2.Retrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * 说明书
 */
public class ManualFragment extends Fragment {

    GridView gridView;

    List<PDFInfo> lists = new ArrayList<>();
    PDFAdapter pdfAdapter;
    Disposable disposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (disposable != null) {
            disposable.dispose();
            // Cleared after disposing so a later onDestroyView skips an already disposed handle.
            disposable = null;
        }
        super.onDestroyView();
    }

    private void initView(View view) {
        gridView = view.findViewById(R.id.gridView);
        pdfAdapter = new PDFAdapter(lists, getActivity());
        gridView.setAdapter(pdfAdapter);

        // Installed before getManual runs, so it is in place before any items arrive.
        pdfAdapter.setPDFItemListener(new PDFAdapter.PDFItemListener() {
            @Override
            public void select(int pos, String title, String downloadUrl) {

                Intent intent = new Intent(getActivity(), ManualActivity.class);
                // Extras are keyed by plain strings, so the reading side must use "url" and
                // "model" exactly; the item title travels under "model".
                intent.putExtra("url", downloadUrl);
                intent.putExtra("model", title);
                startActivity(intent);
            }

        });

        getManual();

    }

    private void getManual() {
        // Unlike the video fragments, the base URL is Constant.URL itself with no path segment
        // appended. Retrofit rejects a base URL whose path lacks a trailing slash, so any value
        // assigned to Constant.URL must keep it.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(Constant.URL);
        VideoService service = (VideoService) RetrofitHelper.create(RetrofitHelper.build(builder), VideoService.class);
        service.getNewManual().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultList<PDFInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(ResultList<PDFInfo> result) {

                // Null results are ignored. A code other than 1 and a transport error both show
                // the same failure toast.
                if (result != null) {
                    if (result.getCode() == 1) {

                        // Cleared before refilling so repeated fetches don't pile up duplicates;
                        // the adapter is notified once, after the loop.
                        lists.clear();
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            if (result.getData().getList().get(i).getModel().equals("MP130S") ||
                                    result.getData().getList().get(i).getModel().equals("MP140")) {
                                lists.add(result.getData().getList().get(i));
                            }
                        }
                        pdfAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(getActivity(), "查询失败!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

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
