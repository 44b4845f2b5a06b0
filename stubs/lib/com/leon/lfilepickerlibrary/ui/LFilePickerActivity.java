/*
 * Stands in for LFilePickerActivity of LFilePicker (com.leon:lfilepickerlibrary), which no registry
 * serves: a list of the folders and the matching files under the start path (the extra "param",
 * a ParamEntity; external storage when it names none). A folder opens, ".." goes up, and a file is
 * returned as the result: RESULT_OK with "paths" (the chosen file's path in a list) and "path" (the
 * folder shown).
 */
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.leon.lfilepickerlibrary.model.ParamEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LFilePickerActivity extends Activity {
    private ParamEntity param;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        param = extras == null ? null : (ParamEntity) extras.getSerializable("param");
        if (param == null) {
            param = new ParamEntity();
        }
        if (param.getTitle() != null) {
            setTitle(param.getTitle());
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(position));
        setContentView(listView);
        String start = param.getPath();
        show(start != null ? new File(start) : Environment.getExternalStorageDirectory());
    }

    private void open(int position) {
        File file = entries.get(position);
        if (file == null) {
            show(current.getParentFile());
        } else if (file.isDirectory()) {
            show(file);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(file.getAbsolutePath());
            Intent result = new Intent();
            result.putStringArrayListExtra("paths", paths);
            result.putExtra("path", current.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /** Lists a folder: ".." when it has a parent, then its folders, then the files that match. */
    private void show(File dir) {
        if (dir == null) {
            return;
        }
        current = dir;
        entries.clear();
        List<String> names = new ArrayList<>();
        if (dir.getParentFile() != null) {
            entries.add(null);
            names.add("..");
        }
        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            for (File f : files) {
                if (f.isDirectory()) {
                    entries.add(f);
                    names.add(f.getName() + "/");
                }
            }
            for (File f : files) {
                if (f.isFile() && matches(f)) {
                    entries.add(f);
                    names.add(f.getName());
                }
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    /** The file's name ends with one of the types, and its size passes the size filter. */
    private boolean matches(File f) {
        String[] types = param.getFileTypes();
        if (types != null && types.length > 0) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            boolean typeOk = false;
            for (String type : types) {
                if (name.endsWith(type.toLowerCase(Locale.ROOT))) {
                    typeOk = true;
                    break;
                }
            }
            if (!typeOk) {
                return false;
            }
        }
        long size = param.getFileSize();
        if (size > 0) {
            return param.isGreater() ? f.length() >= size : f.length() <= size;
        }
        return true;
    }
}
