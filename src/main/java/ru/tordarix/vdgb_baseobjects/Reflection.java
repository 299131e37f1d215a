/*
 * Wraps Java reflection for building objects, reading fields and calling methods by name. Static
 * helpers find a public constructor from the argument types and read fields by name; these helpers
 * log failures through VdgbLogger and return null. Another static helper invokes one Method on
 * each element of an Iterable. An instance wraps one target object and caches its class. Each
 * executeMethod* call checks the name, searches the public methods for a match by name and
 * parameter type names, looks the chosen name up again by exact types, and invokes it through
 * apply, returning the result's toString. The primitive variants box their values and accept only
 * methods whose parameters are all of that primitive type.
 */
package ru.tordarix.vdgb_baseobjects;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

@SuppressWarnings("unused")
public class Reflection
{
    /**
     * Tag passed to every VdgbLogger call in this class.
     */
    private static final String TAG = "Reflection";
    //------------------------------------------------------------------------------------------------------------------------------
    public static <T, S extends Iterable<? extends T>> void apply(S from, Method method, Object... params)
    {
        // Invokes method on every element of from with the same params and discards the results;
        // for a static method the element is ignored as the receiver. The first failing call stops
        // the loop, and calls already made on earlier elements are not undone.
        try
        {
            for (Object p : from)
                method.invoke(p, params);
        }
        catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            // Reflection failures are rethrown unchecked rather than logged, including an
            // exception thrown by the invoked method itself, which arrives wrapped in
            // InvocationTargetException.
            throw new RuntimeException(e);
        }
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, T> T newInstance(Class<T> classT, TArg... args)
    {
        // Looks up a public constructor from the exact runtime class of each argument. So
        // newInstance(Foo.class, 5, "x") searches for Foo(Integer, String) and will not find
        // Foo(int, String) or Foo(Number, Object). An empty args array selects the public
        // no-argument constructor.
        if (args == null)
            throw new NullPointerException("Error in newInstance: args is undefined");
        Class<?>[] constructorParams = new Class<?>[args.length];
        for (int i = 0; i < args.length; ++i)
            constructorParams[i] = args[i].getClass();
        T res = null;
        try
        {
            Constructor<T> constructor = classT.getConstructor(constructorParams);
            res = constructor.newInstance(args);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            // A missing constructor is logged and res stays null, so the caller receives null
            // instead of an exception.
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            // Failures while constructing are also logged and yield null, including an exception
            // thrown by the constructor body.
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public static <T, TRes extends BaseIdObject<T>> TRes newInstance(Class<TRes> clazz, T id)
    {
        // Looks for a public one-argument constructor whose parameter is exactly id's runtime
        // class. An Integer id therefore needs a constructor taking Integer, whereas
        // newInstanceWithId with an int looks for int. A null id throws NullPointerException at
        // getClass, outside the try.
        TRes instance = null;
        Class<?>[] constructorParams = new Class<?>[1];
        constructorParams[0] = id.getClass();
        try
        {
            Constructor<TRes> constructor = clazz.getConstructor(constructorParams);
            instance = constructor.newInstance(id);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return instance;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <T, TArg, TRes extends BaseIdObject<T>> TRes newInstance(Class<TRes> clazz, T id, TArg... args)
    {
        // Uses the same lookup as the single-id form, with the id's class first and each extra
        // argument's runtime class after it. For example, (Foo.class, 3L, "a") looks up Foo(Long,
        // String).
        TRes instance = null;
        Class<?>[] constructorParams = new Class<?>[1 + args.length];
        constructorParams[0] = id.getClass();
        // Index i in constructorParams maps to args[i - 1], which leaves slot 0 for the id.
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i - 1].getClass();
        try
        {
            Constructor<TRes> constructor = clazz.getConstructor(constructorParams);
            // params mirrors constructorParams: the id first, then args copied in order from slot
            // 1.
            Object[] params = new Object[1 + args.length];
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            instance = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return instance;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, TRes extends BaseIntIdObject> TRes newInstanceWithId(Class<TRes> classT, int id, TArg... args)
    {
        // Unlike newInstance, the id's parameter type is the primitive int. So
        // newInstanceWithId(Foo.class, 7, "a") looks up Foo(int, String) and calls it with [7,
        // "a"]. The extra arguments still match by exact runtime class.
        TRes res = null;
        Class<?>[] constructorParams = new Class<?>[1+args.length];
        constructorParams[0] = int.class;
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i-1].getClass();
        try
        {
            Constructor<TRes> constructor = classT.getConstructor(constructorParams);
            Object[] params = new Object[1 + args.length];
            // The int is boxed into the Object array, and Constructor.newInstance unboxes it to
            // fill the int parameter.
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            res = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            // As with newInstance, a lookup or construction failure is logged and res is returned
            // as null.
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, TRes extends BaseLongIdObject> TRes newInstanceWithId(Class<TRes> classT, long id, TArg... args)
    {
        // Mirrors the int variant with long.class as the first parameter type, so the target needs
        // a public constructor whose first parameter is a primitive long.
        TRes res = null;
        Class<?>[] constructorParams = new Class<?>[1+args.length];
        constructorParams[0] = long.class;
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i-1].getClass();
        try
        {
            Constructor<TRes> constructor = classT.getConstructor(constructorParams);
            Object[] params = new Object[1 + args.length];
            // Boxed to Long here and unboxed again by the reflective call.
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            res = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //---------------------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, TRes extends BaseFloatIdObject> TRes newInstanceWithId(Class<TRes> classT, float id, TArg... args)
    {
        // The first parameter type is the primitive float, while extra arguments keep exact
        // runtime classes. For example, (Foo.class, 1.5f, anArrayList) looks up Foo(float,
        // ArrayList), not Foo(float, List).
        TRes res = null;
        Class<?>[] constructorParams = new Class<?>[1+args.length];
        constructorParams[0] = float.class;
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i-1].getClass();
        try
        {
            Constructor<TRes> constructor = classT.getConstructor(constructorParams);
            Object[] params = new Object[1 + args.length];
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            res = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //---------------------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, TRes extends BaseDoubleIdObject> TRes newInstanceWithId(Class<TRes> classT, double id, TArg... args)
    {
        // Double counterpart of the float variant: the lookup is for a first parameter of
        // primitive double.
        TRes res = null;
        Class<?>[] constructorParams = new Class<?>[1+args.length];
        constructorParams[0] = double.class;
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i-1].getClass();
        try
        {
            Constructor<TRes> constructor = classT.getConstructor(constructorParams);
            Object[] params = new Object[1 + args.length];
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            res = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    @SafeVarargs
    public static <TArg, TRes extends BaseStrIdObject> TRes newInstanceWithId(Class<TRes> classT, String id, TArg... args)
    {
        // Uses String.class for the id slot instead of id.getClass(). So a null id still finds
        // Foo(String, ...) and is passed through as null, whereas newInstance(Class, T id) throws
        // on a null id.
        TRes res = null;
        Class<?>[] constructorParams = new Class<?>[1+args.length];
        constructorParams[0] = String.class;
        for (int i = 1; i <= args.length; ++i)
            constructorParams[i] = args[i-1].getClass();
        try
        {
            Constructor<TRes> constructor = classT.getConstructor(constructorParams);
            Object[] params = new Object[1 + args.length];
            params[0] = id;
            System.arraycopy(args, 0, params, 1, args.length);
            res = constructor.newInstance(params);
        }
        catch (NoSuchMethodException | SecurityException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public static Field getField(Object from, String varName, boolean isPrivate)
    {
        // With isPrivate, getDeclaredField finds a field of any access, but only one declared on
        // from's runtime class itself, not an inherited one. Otherwise getField finds only public
        // fields, inherited ones included. A missing field is logged and null returned, while a
        // null from throws NullPointerException.
        Field res = null;
        if(isPrivate)
        {
            try
            {
                res = from.getClass().getDeclaredField(varName);
            }
            catch (NoSuchFieldException | IllegalArgumentException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        else
        {
            try
            {
                res = from.getClass().getField(varName);
            }
            catch (NoSuchFieldException | IllegalArgumentException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public static Object getVariable(Object from, String varName, boolean isPrivate, boolean force)
    {
        // Finds the field the same way as getField, then calls setAccessible(force) before reading
        // it. With force false, reading a non-public field fails with IllegalAccessException,
        // which is logged and returns null, the same result as a field holding null. A primitive
        // field comes back boxed: an int field holding 3 returns Integer 3.
        Object res = null;
        Field field;
        if(isPrivate)
        {
            try
            {
                field = from.getClass().getDeclaredField(varName);
                field.setAccessible(force);
                res = field.get(from);
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        else
        {
            try
            {
                field = from.getClass().getField(varName);
                field.setAccessible(force);
                res = field.get(from);
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        return res;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    public static <TVariable> TVariable getVariable(Object from, String varName, boolean isPrivate, boolean force, Class<TVariable> valueType)
    {
        // Returns the field value only when valueType accepts its runtime class; a null value, a
        // mismatched type and a lookup failure all yield null. Because field.get boxes primitives,
        // reading an int field needs Integer.class. int.class.isAssignableFrom(Integer.class) is
        // false, so passing int.class returns null.
        if(isPrivate)
        {
            Field field = null;
            try
            {
                field = from.getClass().getDeclaredField(varName);
                field.setAccessible(force);

                Object res;
                res = field.get(from);
                if (res == null)
                    return null;
                // isAssignableFrom also accepts subclasses, so with valueType Number.class an
                // Integer value is returned.
                if (valueType.isAssignableFrom(res.getClass()))
                    return (TVariable) field.get(from);
                return null;
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        else
        {
            Field field = null;
            try
            {
                // Public branch: the same type check as above, but here the field may be inherited
                // from a superclass.
                field = from.getClass().getField(varName);
                field.setAccessible(force);

                Object res;
                res = field.get(from);
                if (res == null)
                    return null;
                if (valueType.isAssignableFrom(res.getClass()))
                    return (TVariable) field.get(from);
                return null;
            }
            catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e)
            {
                VdgbLogger.e(TAG, "error: " + e.toString(), e);
            }
        }
        // Reached only after a logged exception in either branch.
        return null;
    }
    //------------------------------------------------------------------------------------------------------------------------------
    private final Object mObj;
    /**
     * Runtime class of mObj, read once; every executeMethod* search and lookup runs against this
     * class rather than a declared type.
     */
    private final Class<?> mObjClass;
    /**
     * Binds this helper to one target; obj must be non-null, since its class is read immediately.
     */
    public Reflection(Object obj)
    {
        mObj = obj;
        mObjClass = mObj.getClass();
    }
    //-----------------------------------------------------------------------------------
    @SuppressWarnings("UnusedReturnValue")
    public final String apply(Method method, Object... params)
    {
        // Invokes method on the wrapped object and converts the result with toString, so a method
        // returning int 42 yields "42". A void method or a null return yields null.
        Object result = null;
        try
        {
            result = method.invoke(mObj, params);
        }
        catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
        {
            // Failures are logged and then rethrown unchecked, so callers such as
            // getOpByReflection see a RuntimeException, not a MethodNotFoundException.
            VdgbLogger.e(TAG, "apply Error: " + e.toString(), e);
            throw new RuntimeException(e);
        }
        if (result != null)
            return result.toString();
        return null;
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodByte(String method, byte... args) throws MethodNotFoundException
    {
        // Every executeMethod* runs the same four steps: reject a blank name, pick a matching
        // public method name, throw MethodNotFoundException when nothing matched, then look the
        // method up by exact types and invoke it. Only the found name is passed on, and it may
        // differ from the requested one.
        checkMethodName(method);
        String reflectionMethod = findMethodByte(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        // force is false in every caller, so the lookup goes through getMethod and sees only
        // public methods.
        return getOpByReflectionByte(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodChar(String method, char... args) throws MethodNotFoundException
    {
        // Char values are boxed to Character and match only methods whose parameters are all char.
        checkMethodName(method);
        String reflectionMethod = findMethodChar(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionChar(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodShort(String method, short... args) throws MethodNotFoundException
    {
        checkMethodName(method);
        // Accepts only candidates whose every parameter is short; an (int, int) method with a
        // matching name is skipped.
        String reflectionMethod = findMethodShort(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionShort(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodInt(String method, int... args) throws MethodNotFoundException
    {
        checkMethodName(method);
        // Example: executeMethodInt("add", 2, 3) takes public add(int, int) if present, otherwise
        // the first two-int method whose name contains "add". If that method returns 5, the result
        // is "5".
        String reflectionMethod = findMethodInt(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionInt(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodLong(String method, long... args) throws MethodNotFoundException
    {
        checkMethodName(method);
        // Long values match only all-long methods; no widening from int parameters is attempted.
        String reflectionMethod = findMethodLong(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionLong(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodFloat(String method, float... args) throws MethodNotFoundException
    {
        checkMethodName(method);
        // Float counterpart: candidates must declare every parameter as float.
        String reflectionMethod = findMethodFloat(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionFloat(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final String executeMethodDouble(String method, double... args) throws MethodNotFoundException
    {
        checkMethodName(method);
        // Double counterpart: candidates must declare every parameter as double.
        String reflectionMethod = findMethodDouble(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflectionDouble(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    @SafeVarargs
    public final <T> String executeMethod(String method, T... args) throws MethodNotFoundException
    {
        // Arguments match by the simple names of their runtime classes, so a boxed Integer never
        // matches an int parameter; executeMethodInt handles that case. A null argument throws
        // NullPointerException during the search.
        checkMethodName(method);
        String reflectionMethod = findMethod(mObjClass, method, args);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflection(mObjClass, reflectionMethod, false, args);
    }
    //-----------------------------------------------------------------------------------
    public final <T1, T2> String executeMethod(String method, T1 arg1, T2 arg2) throws MethodNotFoundException
    {
        checkMethodName(method);
        // The fixed-arity overloads forward to the varargs search and lookup, so arguments of
        // different types can be passed without a common T.
        String reflectionMethod = findMethod(mObjClass, method, arg1, arg2);
        checkReflectionMethodName(reflectionMethod, method);
        // The trailing arguments are not a Class followed by an Object[], so this resolves to the
        // varargs getOpByReflection, which uses each argument's runtime class.
        return getOpByReflection(mObjClass, reflectionMethod, false, arg1, arg2);
    }
    //-----------------------------------------------------------------------------------
    public final <T1, T2, T3> String executeMethod(String method, T1 arg1, T2 arg2, T3 arg3) throws MethodNotFoundException
    {
        checkMethodName(method);
        String reflectionMethod = findMethod(mObjClass, method, arg1, arg2, arg3);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflection(mObjClass, reflectionMethod, false, arg1, arg2, arg3);
    }
    //-----------------------------------------------------------------------------------
    public final <T1, T2, T3, T4> String executeMethod(String method, T1 arg1, T2 arg2, T3 arg3, T4 arg4) throws MethodNotFoundException
    {
        checkMethodName(method);
        String reflectionMethod = findMethod(mObjClass, method, arg1, arg2, arg3, arg4);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflection(mObjClass, reflectionMethod, false, arg1, arg2, arg3, arg4);
    }
    //-----------------------------------------------------------------------------------
    public final <T1, T2, T3, T4, T5> String executeMethod(String method, T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5) throws MethodNotFoundException
    {
        checkMethodName(method);
        String reflectionMethod = findMethod(mObjClass, method, arg1, arg2, arg3, arg4, arg5);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflection(mObjClass, reflectionMethod, false, arg1, arg2, arg3, arg4, arg5);
    }
    //-----------------------------------------------------------------------------------
    public final <T1, T2, T3, T4, T5, T6> String executeMethod(String method, T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5, T6 arg6) throws MethodNotFoundException
    {
        checkMethodName(method);
        String reflectionMethod = findMethod(mObjClass, method, arg1, arg2, arg3, arg4, arg5, arg6);
        checkReflectionMethodName(reflectionMethod, method);
        return getOpByReflection(mObjClass, reflectionMethod, false, arg1, arg2, arg3, arg4, arg5, arg6);
    }
    //-----------------------------------------------------------------------------------
    @SuppressWarnings("unused")
    public void printObjectMethodNamesForThisDevice()
    {
        // Logs every public method of the target's class, inherited ones included, with its index
        // and declaring class, followed by a blank line; it changes no state.
        VdgbLogger.d(TAG, "printObjectMethodNamesForThisDevice class = " + mObjClass.toString());
        Method[] methods = mObjClass.getMethods();
        for (int mi = 0; mi < methods.length; mi++)
            VdgbLogger.d(TAG, "methods[" + mi + "] = " + methods[mi] + "\t\t\t\t declared by " + methods[mi].getDeclaringClass());
        VdgbLogger.d(TAG, " ");
    }
    //-----------------------------------------------------------------------------------
    private void checkMethodName(String methodName)
    {
        // A name that StringExts.isNullOrSpaces flags is rejected with an unchecked exception
        // before any search.
        if (StringExts.isNullOrSpaces(methodName))
            throw new RuntimeException("Error: method is invalid");
    }
    //-----------------------------------------------------------------------------------
    private void checkReflectionMethodName(String reflectionMethod, String methodName) throws MethodNotFoundException
    {
        // A null from the find step means no candidate matched, and the message carries the
        // requested name.
        if (reflectionMethod == null)
            throw new MethodNotFoundException(String.format(Locale.getDefault(), "Error: method '%s' is not found", methodName));
    }
    //-----------------------------------------------------------------------------------
    // Returns the public method named exactly methodName, or else the first whose name contains
    // methodName, whose parameter types have the same simple names as the argument classes.
    @SafeVarargs
    private final <T> String findMethod(Class<?> clazz, String methodName, T... args)
    {
        String result = null;
        Class<?>[] classes;
        Method[] methods = clazz.getMethods();
        String name;
        for (Method method : methods)
        {
            name = method.getName();
            // Names match by substring, so a requested "get" also accepts "getName" or "forget".
            // An exact name wins; otherwise the first hit in getMethods order, which is not sorted or fixed.
            if (name.contains(methodName))
            {
                classes = method.getParameterTypes();
                // The argument count must equal the parameter count; a varargs method counts its
                // array as a single parameter.
                if (classes.length != args.length)
                    continue;
                // With no arguments, a public no-parameter method whose name matches is taken.
                if (classes.length == 0)
                {
                    if (name.equals(methodName))
                        return name;
                    if (result == null)
                        result = name;
                    continue;
                }
                boolean allTypesEquals = true;
                for (int idx = 0; idx < classes.length; ++idx)
                {
                    // The comparison is by simple name, so a List parameter never matches an
                    // ArrayList argument. The later getMethod lookup in getOpByReflection rechecks
                    // with exact classes.
                    Class<?> argClass = args[idx].getClass();
                    if (!classes[idx].getSimpleName().equals(argClass.getSimpleName()))
                    {
                        allTypesEquals = false;
                        break;
                    }
                }
                if (allTypesEquals)
                {
                    if (name.equals(methodName))
                        return name;
                    if (result == null)
                        result = name;
                }
            }
        }
        return result;
    }
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    private String findMethodPrimitive(Class<?> clazz, String methodName, int argsLen, String primitiveType)
    {
        // Follows the same name rules as findMethod, but a candidate qualifies only when every
        // parameter's simple name equals primitiveType. For "int" that accepts (int, int) but not
        // (int, long), (Integer) or (int[]), whose simple name is "int[]".
        String result = null;
        Class<?>[] classes;
        Method[] methods = clazz.getMethods();
        String name;
        for (Method method : methods)
        {
            name = method.getName();
            if (name.contains(methodName))
            {
                classes = method.getParameterTypes();
                // Only the count of values is known here; the values themselves are never
                // inspected.
                if (classes.length != argsLen)
                    continue;
                if (classes.length == 0)
                {
                    if (name.equals(methodName))
                        return name;
                    if (result == null)
                        result = name;
                    continue;
                }
                boolean allTypesEquals = true;
                for (Class<?> aClass : classes)
                {
                    if (!aClass.getSimpleName().equals(primitiveType))
                    {
                        allTypesEquals = false;
                        break;
                    }
                }
                if (allTypesEquals)
                {
                    if (name.equals(methodName))
                        return name;
                    if (result == null)
                        result = name;
                }
            }
        }
        return result;
    }
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    private String findMethodByte(Class<?> clazz, String methodName, byte... args)
    {
        // Passes only the argument count and the primitive's name; each sibling below differs only
        // in that name.
        return findMethodPrimitive(clazz, methodName, args.length, "byte");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodChar(Class<?> clazz, String methodName, char... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "char");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodShort(Class<?> clazz, String methodName, short... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "short");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodInt(Class<?> clazz, String methodName, int... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "int");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodLong(Class<?> clazz, String methodName, long... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "long");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodFloat(Class<?> clazz, String methodName, float... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "float");
    }
    //-----------------------------------------------------------------------------------
    private String findMethodDouble(Class<?> clazz, String methodName, double... args)
    {
        return findMethodPrimitive(clazz, methodName, args.length, "double");
    }
    //-----------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------
    private String getOpByReflection(Class<?> clazz, String mathodName, boolean force, Class<?> classArg, Object[] args) throws MethodNotFoundException
    {
        // Every parameter is looked up as classArg, matching what findMethodPrimitive required, so
        // getMethod finds the method the name search accepted. force chooses getDeclaredMethod
        // over getMethod; getDeclaredMethod sees any access level, but only methods declared on
        // clazz.
        String resStr = null;
        try
        {
            Class<?>[] argClasses = new Class<?>[args.length];
            for (int i = 0; i < args.length; ++i)
                argClasses[i] = classArg;

            Method method = null;

            if (force)
                method = clazz.getDeclaredMethod(mathodName, argClasses);
            else
                method = clazz.getMethod(mathodName, argClasses);

            if (method != null)
                resStr = apply(method, args);
        }
        catch (NoSuchMethodException | SecurityException | IllegalArgumentException e)
        {
            // Lookup failures become MethodNotFoundException. Exceptions from the invocation
            // arrive from apply as RuntimeException and pass this catch untouched.
            VdgbLogger.e(TAG, "getOpByReflection Error: " + e.toString(), e);
            throw new MethodNotFoundException(e);
        }

        return resStr;
    }
    //-----------------------------------------------------------------------------------
    @SafeVarargs
    private final <T> String getOpByReflection(Class<?> clazz, String mathodName, boolean isPrivate, T... args) throws MethodNotFoundException
    {
        // Parameter types are the exact runtime classes of the arguments, so this resolves only
        // methods declared with those very classes: a String argument finds a String parameter,
        // but not Object or CharSequence. isPrivate switches to getDeclaredMethod for methods
        // declared on clazz itself.
        String resStr = null;
        try
        {
            Class<?>[] argClasses = new Class<?>[args.length];
            for (int i = 0; i < args.length; ++i)
                argClasses[i] = args[i].getClass();

            Method method = null;

            if (isPrivate)
                method = clazz.getDeclaredMethod(mathodName, argClasses);
            else
                method = clazz.getMethod(mathodName, argClasses);

            if (method != null)
                resStr = apply(method, args);
        }
        catch (NoSuchMethodException | SecurityException | IllegalArgumentException e)
        {
            VdgbLogger.e(TAG, "getOpByReflection Error: " + e.toString(), e);
            throw new MethodNotFoundException(e);
        }

        return resStr;
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionByte(Class<?> clazz, String mathodName, boolean force, byte... args) throws MethodNotFoundException
    {
        // Boxes each byte into an Object array for Method.invoke, which unboxes them again for the
        // byte parameters. Bytes {1, 2} become [Byte 1, Byte 2], with parameter types [byte,
        // byte].
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        // Passing a Class and then an Object[] selects the fixed-arity getOpByReflection overload,
        // because Java tries non-varargs candidates first. The varargs overload would treat
        // byte.class as an argument.
        return getOpByReflection(clazz, mathodName, force, byte.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionChar(Class<?> clazz, String mathodName, boolean force, char... args) throws MethodNotFoundException
    {
        // Each char becomes a Character, and getMethod then looks for all-char parameters.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, char.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionShort(Class<?> clazz, String mathodName, boolean force, short... args) throws MethodNotFoundException
    {
        // Each short is boxed to Short for the reflective call.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, short.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionInt(Class<?> clazz, String mathodName, boolean force, int... args) throws MethodNotFoundException
    {
        // Each int is boxed to Integer; with int.class as the parameter type, Method.invoke
        // unboxes it back.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, int.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionLong(Class<?> clazz, String mathodName, boolean force, long... args) throws MethodNotFoundException
    {
        // Each long is boxed to Long before the lookup with long.class.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, long.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionFloat(Class<?> clazz, String mathodName, boolean force, float... args) throws MethodNotFoundException
    {
        // Each float is boxed to Float before the lookup with float.class.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, float.class, objs);
    }
    //-----------------------------------------------------------------------------------
    private String getOpByReflectionDouble(Class<?> clazz, String mathodName, boolean force, double... args) throws MethodNotFoundException
    {
        // Each double is boxed to Double before the lookup with double.class.
        Object[] objs = new Object[args.length];
        for (int i = 0; i < args.length; ++i)
            objs[i] = args[i];
        return getOpByReflection(clazz, mathodName, force, double.class, objs);
    }
}
