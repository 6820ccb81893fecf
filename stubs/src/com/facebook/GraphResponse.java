/* Stand-in for the Facebook SDK (not rebuilt here): only what the app calls. */
package com.facebook;

public class GraphResponse {
}
