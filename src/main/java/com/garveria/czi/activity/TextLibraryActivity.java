/*
 * Lists every text in the library by fetching it once from the server when the screen is created,
 * and shows an error layout if the request fails. Tapping a row serializes that CZText into the
 * "textLibrary" extra and opens TextDetailActivity. The results are copied into a list that the
 * adapter reads directly, and the request's Disposable is kept so onDestroy can cancel it.
 */
package com.garveria.czi.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.adapter.TextItemAdapter;
import com.garveria.czi.bean.CZText;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.ResultList;
import com.garveria.czi.service.LibraryService;

import java.util.ArrayList;
import java.util.List;

import helper.RetrofitHelper;

import retrofit2.Retrofit;

public class TextLibraryActivity extends BaseActivity {
    RecyclerView recyclerView;
    TextItemAdapter textItemAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and then the adapter is
     * notified, not replaced.
     */
    List<CZText> textItems = new ArrayList<>();
    LinearLayout errorLy;
    Disposable disposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_library);
        this.setTitle("文本库");

        recyclerView = findViewById(R.id.textRecyclerView);
        errorLy = findViewById(R.id.error_ly);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //垂直显示
        recyclerView.setLayoutManager(layoutManager);

        textItemAdapter = new TextItemAdapter(textItems, this);
        recyclerView.setAdapter(textItemAdapter);

        textItemAdapter.setOnItemClickListener(new TextItemAdapter.ItemClickEventListener() {
            @Override
            public void select(int position) {
                Intent intent = new Intent(TextLibraryActivity.this, TextDetailActivity.class);
                Bundle bundle = new Bundle();
                // TextDetailActivity reads the item back under this same key, so both screens must
                // use the same key string.
                bundle.putSerializable("textLibrary", textItems.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        queryAllTextList();
    }

    private void queryAllTextList(){
        Retrofit.Builder builder = new Retrofit.Builder();
        // Constant.URL and the "txtLibInfo/query/" path are handed to RetrofitHelper to form the
        // base URL for this service.
        LibraryService libraryService = (LibraryService) RetrofitHelper.create(RetrofitHelper.build(RetrofitHelper.setBaseUrl(new StringBuilder(), Constant.URL, "txtLibInfo/query/", builder)), LibraryService.class);
        // The query runs on an IO thread, while its callbacks run on the main thread so they can
        // update the views directly.
        libraryService.queryAllText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultList<CZText>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored for onDestroy, and any earlier error layout
                        // is hidden as the request starts.
                        disposable = d;
                        errorLy.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(ResultList<CZText> czTextResultList) {
                        // Only code 1 replaces the list; any other code leaves the current rows
                        // and the error layout unchanged.
                        if (czTextResultList.getCode() == 1) {
                            textItems.clear();
                            // The loop is bounded by getCount, not by the list's size, so a count
                            // of 3 copies indexes 0, 1 and 2. The returned list must therefore
                            // hold at least that many entries, or get throws
                            // IndexOutOfBoundsException.
                            for (int i = 0; i < czTextResultList.getData().getCount(); i++) {
                                textItems.add(czTextResultList.getData().getList().get(i));
                            }
                            textItemAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the error layout is shown, and any rows already loaded stay
                        // in the list.
                        errorLy.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // disposable is still null if onCreate never subscribed; otherwise a request still pending
        // is cancelled, so no callback touches the views after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
