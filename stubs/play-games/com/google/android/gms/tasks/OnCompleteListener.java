// Stand-in for Google Play Games services, which no reachable registry serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
