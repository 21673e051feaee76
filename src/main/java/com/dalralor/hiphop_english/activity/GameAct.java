/*
 * A game menu screen. Two of its handlers open fixed web addresses through an ACTION_VIEW intent,
 * and rank does nothing. The toolbar title is empty, and startAct ignores a null context.
 */
package com.dalralor.hiphop_english.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dalralor.hiphop_english.R;
import com.dalralor.hiphop_english.base.BaseActivity;
import com.dalralor.hiphop_english.utils.IntentUtils;

public class GameAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
    }

    public void gameBoom(View view) {
        startJumpOutUrl("http://games.example:8082/zd/#/");
    }

    public void rank(View view){

    }

    public void gameDisk(View view) {
        startJumpOutUrl("http://games.example:8082/fd/#/");
    }

    @Override
    protected String setToolbarTitle() {
        return "";
    }

    public static void startAct(Context context) {
        if(context == null){
            return ;
        }
        IntentUtils.startActivity(context,new Intent(context,GameAct.class));
    }

    /**
     * Builds an implicit ACTION_VIEW intent from the parsed URL. startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    private void startJumpOutUrl(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}
