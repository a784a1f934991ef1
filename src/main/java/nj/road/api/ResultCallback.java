package nj.road.api;

/**
 * Result callback
 */
public interface ResultCallback {
    /**
     * Callback method
     * @param status status code
     * @param result result object
     */
    public void onResult(int status, Object result);
}
