/*
 * Contract for the two report kinds: device information and game-data records.
 */
package com.game.usdk.interfaces;

import android.content.Context;

import com.game.usdk.model.GameUGameData;

/**
 * 数据上报
 */
public interface IData {

    void reportDeviceInfo(Context context);

    void reportGameData(Context context, GameUGameData gameData);
}
