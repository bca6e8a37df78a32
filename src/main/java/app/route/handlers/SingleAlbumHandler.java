/*
 * Handles "SingleAlbumDynamics" by starting MainActivity with the request's uri in the "key_goto"
 * extra, which leaves that screen to handle the route. A null context returns false, and any
 * exception is reported.
 */
package app.route.handlers;

import android.content.Context;
import android.content.Intent;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.MainActivity;

import java.util.List;

public final class SingleAlbumHandler extends GotoAction {
    @Override
    public String getKey() {
        return "SingleAlbumDynamics";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context == null) {
                return false;
            }

            Context context = gotoDispatcherParam.context;
            Intent intent = new Intent(gotoDispatcherParam.context, MainActivity.class);
            // Only the uri is passed on; the query params are not read here.
            intent.putExtra("key_goto", gotoDispatcherParam.uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
