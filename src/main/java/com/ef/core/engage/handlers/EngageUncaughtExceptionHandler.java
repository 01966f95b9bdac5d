/*
 * A process-wide singleton installs itself as the thread default uncaught-exception handler. It
 * keeps the previous default handler so exceptions can be passed on to it. Each uncaught exception
 * is offered to every registered ExceptionHandler. If any of them returns true, the previous
 * default is skipped. Otherwise the exception goes on to the previous default. Callers add, remove
 * or clear handlers in a plain ArrayList.
 */
package com.ef.core.engage.handlers;

import android.app.Application;
import android.content.Context;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class EngageUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public interface ExceptionHandler {
        public boolean handleException(Throwable throwable);
    }

    private static EngageUncaughtExceptionHandler instance =  new EngageUncaughtExceptionHandler();


    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    protected List<ExceptionHandler> exceptionHandlers = new ArrayList<ExceptionHandler>();

    public static EngageUncaughtExceptionHandler getInstance(){
        return instance;
    }

    private EngageUncaughtExceptionHandler()
    {

    }

    public void clearAllExceptionHandlers(){
        exceptionHandlers.clear();
    }


    /**
     * Keeps looping after a handler returns true, so every registered handler sees each exception.
     * The result is true if at least one claimed it, and false when the list is empty.
     */
    protected boolean handleException(Throwable throwable){
        boolean result = false;
        for (ExceptionHandler handler: exceptionHandlers) {
            if(handler.handleException(throwable)){
                result = true;
            }
        }
        return result;
    }

    public void removeExceptionHandler(ExceptionHandler handler){
        exceptionHandlers.remove(handler);

    }

    public void addExceptionHandler(ExceptionHandler handler){
        exceptionHandlers.add(handler);
    }

    public void init(Context context) {
        // Throws IllegalArgumentException unless the Context is the Application itself, for
        // example when an Activity is passed.
        Preconditions.checkArgument(context instanceof Application);
        this.context = context;

        // The previous default is read before this instance replaces it, so unclaimed exceptions
        // still reach it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // When no handler claims the throwable and there was no prior default, the exception goes
        // no further.
        if(!handleException(throwable)) {

            if(defaultHandler != null){
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }


}
