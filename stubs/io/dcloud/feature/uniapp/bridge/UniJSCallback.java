// Stand-in for the uni-app runtime (io.dcloud), which no registry serves: only what this plug-in
// calls. The host app brings the real runtime; these classes stay out of the packaged jar.
package io.dcloud.feature.uniapp.bridge;

/**
 * The page's callback; the host hands the data on to the page as JSON.
 */
public interface UniJSCallback {
    void invoke(Object data);
}
