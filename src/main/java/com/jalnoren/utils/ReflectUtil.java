package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 描述: 反射工具
 */
public class ReflectUtil {

    public static Object newInstance(String className) throws Exception {
        // Needs a no-argument constructor, and any lookup or construction failure is thrown to the
        // caller.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** Calls the public method of that name taking args.length parameters. */
    public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
        // getMethods lists only public methods, inherited ones included. The first match on name
        // and count wins without comparing parameter types, so arguments of the wrong type make
        // invoke throw.
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
