/*
 * Shows the content list of the CZText passed in the "textLibrary" extra, one entry per page of a
 * ViewPager2. Tapping an entry posts that entry as a type-2 Message on the default EventBus, then
 * opens MainActivity and finishes this screen.
 */
package com.garveria.czi.activity;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.garveria.czi.BaseActivity;
import com.garveria.czi.R;
import com.garveria.czi.adapter.TextItemShowAdapter;
import com.garveria.czi.bean.CZText;
import com.garveria.czi.bean.Message;

public class TextDetailActivity extends BaseActivity {
    ViewPager2 textShowRV;
    TextItemShowAdapter textItemShowAdapter;
    String title;
    Message message;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_detail);

        Intent intent = getIntent();
        // The extra must be present: if it is missing, textItem is null and the next line throws.
        CZText textItem = (CZText) intent.getSerializableExtra("textLibrary");
        title = textItem.getTitle();
        if(title!=null){
            this.setTitle(title);
        }
        textShowRV = findViewById(R.id.textShowRV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //水平显示
        textItemShowAdapter = new TextItemShowAdapter(textItem.getContent(), this);
        textShowRV.setAdapter(textItemShowAdapter);
        
        // A single Message is created once and refilled on every tap, so each post carries the
        // same object.
        message = new Message();

        textItemShowAdapter.setOnItemClickListener(new TextItemShowAdapter.ItemClickEventListener() {
            @Override
            public void select(int position) {
                message.setType(2);
                // position indexes the same content list that was given to the adapter, so it
                // points at the tapped entry.
                message.setContent(textItem.getContent().get(position));
                EventBus.getDefault().post(message);
                startActivity(new Intent(TextDetailActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
