package ru.tordarix.vdgb_baseobjects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Result of an operation. The inherited int id holds the status code: -1 is OK, 0 is task empty, 1
 * is interrupted. The object also carries an optional message and tag.
 */
public class Response extends SimpleIntIdObject {
    private final String mMessage;

    public static Response newInstance(int error) {
        return new Response(error);
    }

    public static Response newInstance(int error, String message) {
        return new Response(error, message);
    }

    public static Response newInstance(int error, String message, String tag) {
        return new Response(error, message, tag);
    }

    /**
     * -1 is the only code that isError treats as success.
     */
    public static Response newOk() {
        return Response.newInstance(-1);
    }

    public static Response newOk(String message) {
        return Response.newInstance(-1, message);
    }

    /**
     * 0 differs from -1, so isError reports a task-empty response as an error.
     */
    public static Response newTaskEmpty() {
        return Response.newInstance(0);
    }

    public static Response newTaskEmpty(String message) {
        return Response.newInstance(0, message);
    }

    public static Response newInterrupted() {
        return Response.newInstance(1);
    }

    public static Response newInterrupted(String message) {
        return Response.newInstance(1, message);
    }

    /**
     * Create instance of passed object.class
     * with one int parameter constructor
     *
     * @param clazz object class
     * @param error int error value
     *
     * @return object instance
     */
    public static <T extends Response> T newInstance(Class<T> clazz, int error) {
        // getConstructor finds only public constructors, and the constructors here are protected.
        // A subclass must declare a public (int) constructor, or this logs and returns null. A
        // non-static inner class does not match, because its constructor also takes the outer
        // instance.
        Class[] parameterTypes = new Class[]{int.class};

        try {
            Constructor<T> constructor = clazz.getConstructor(parameterTypes);
            // An exception thrown by the constructor arrives wrapped in InvocationTargetException
            // and is logged. The caller gets null, never an exception.
            return constructor.newInstance(error);
        } catch (NoSuchMethodException | SecurityException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }

    /**
     * Create instance of passed object.class
     * with int and String parameter constructor
     *
     * @param clazz object class
     * @param error int error value
     * @param message String message
     *
     * @return object instance
     */
    public static <T extends Response> T newInstance(Class<T> clazz, int error, String message) {
        Class[] parameterTypes = new Class[]{int.class, String.class};

        try {
            Constructor<T> constructor = clazz.getConstructor(parameterTypes);
            return constructor.newInstance(error, message);
        } catch (NoSuchMethodException | SecurityException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }

    /**
     * Create instance of passed object.class with (int, String, String) parameter constructor
     *
     * @param clazz object class
     * @param error int error value
     * @param message String message param
     * @param tag String tag param
     *
     * @return object instance
     */
    public static <T extends Response> T newInstance(Class<T> clazz, int error, String message, String tag) {
        Class[] parameterTypes = new Class[]{int.class, String.class, String.class};

        try {
            Constructor<T> constructor = clazz.getConstructor(parameterTypes);
            return constructor.newInstance(error, message, tag);
        } catch (NoSuchMethodException | SecurityException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }

    /**
     * Create instance of passed object.class with error id, message, tag and additional arguments
     *
     * @param clazz object class
     * @param error int error value
     * @param message String message param
     * @param tag String tag param
     * @param args additional arguments
     *
     * @return object instance
     */
    @SafeVarargs
    public static <TArg, T extends Response> T newInstance(Class<T> clazz, int error, String message, String tag, TArg... args) {
        // message, tag and the args array are passed as three elements of one Serializable array.
        // args stays nested as a single element and is not spread out.
        return (T) Reflection.newInstanceWithId(clazz, error, new Serializable[]{message, tag, args});
    }

    protected Response(int error) {
        // The (int) and (int, String) constructors leave the tag null.
        super(error, null);

        mMessage = null;
    }

    protected Response(int error, String message) {
        super(error, null);

        mMessage = message;
    }

    protected Response(int error, String message, String tag) {
        super(error, tag);

        mMessage = message;
    }

    /**
    * True if response ID is not -1 (OK status).
    *
    * @return error status.
    */
    public boolean isError() {
        // Any id other than -1 counts as an error, including 0 and 1.
        return this.getId() != -1;
    }

    /**
     * Response error by {@link SimpleIntIdObject#getId()}.
     *
     * @return error code.
     */
    public int getError() {
        return this.getId();
    }

    /**
     * Response message additional info.
     *
     * @return message.
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * Object to Parcel
     *
     * @param out Parcel to write
     * @param flags additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Parent fields are written first. Response(Parcel) must read them in the same order:
        // super(in), then the message.
        super.writeToParcel(out, flags);

        out.writeString(mMessage);
    }

    /**
     * This field needs for Android to be able to create new objects, individually
     * or as arrays.
     */
    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            // This always builds a plain Response. A subclass read back through this creator loses
            // its type and extra fields unless it declares its own CREATOR.
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    /**
     * Creating object from parcel
     *
     * @param in Parcel
     */
    protected Response(Parcel in) {
        super(in);

        mMessage = in.readString();
    }

    private static String TAG = "Response";
}
