// Stand-in for a dead library internal (emoji2's load listener); only what TaskRunnable 2 calls.
package com.bumptech.glide;

public class d_2 {
    public void k(Throwable throwable) {
    }
}
