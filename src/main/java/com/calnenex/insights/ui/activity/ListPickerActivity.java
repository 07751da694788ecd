/*
 * Base picker screen: a subclass supplies the items, the result extra's name and each item's int
 * id, and this class lists the items and returns the tapped one's id. Leaving through Up sets no
 * result, so the caller sees RESULT_CANCELED.
 */
package com.calnenex.insights.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnenex.insights.R;

/**
 * Lists fixed items by name; a pick returns RESULT_OK with the int extra getExtraName(), set to
 * the picked item's id.
 */
public abstract class ListPickerActivity<T> extends AppCompatActivity {

    abstract T[] getItems();

    abstract String getExtraName();

    abstract int getId(T item);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A cancel icon replaces the Up arrow because leaving this way returns no pick.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

        ListView lv = (ListView) findViewById(R.id.listView);
        // ArrayAdapter shows each item's toString as its row text.
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, getItems()));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped position indexes a fresh getItems() call, so the array must keep the
                // order it had when the list was built.
                intent.putExtra(getExtraName(), getId(getItems()[position]));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
