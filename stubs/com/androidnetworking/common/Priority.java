/*
 * Stand-in for android-networking's request priority. OkHttp has no priorities, so it is accepted
 * and not used.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
