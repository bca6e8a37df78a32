/*
 * Single-method callback that receives an AdditionData; FriendsDataMapper implements it.
 */
package app.camera.prop;

import com.pelrotia.tietie.camera.prop.AdditionData;

/**
 * 扩展参数接收类
 */
public interface AdditionDataCallback {

    void accept(AdditionData data);
}
