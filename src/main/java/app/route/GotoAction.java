package app.route;

import java.util.List;

/**
 * execute() runs only if the action's own interceptors do not stop the request first.
 */
public abstract class GotoAction {
    /**
     * @return ：true 表示 not error
     * false 表示 error
     * */
    public abstract boolean execute(GotoRequest requst);

    public abstract List<GotoInterceptor> getInterceptors();

    public abstract String getKey();

}
