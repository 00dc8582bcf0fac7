/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.draratia.smartcleaner;

public  final class Manifest {
    public  static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.draratia.smartcleaner.permission.C2D_MESSAGE";
    }
}
