package ru.solretia.sabit.lolobjectivetimer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
