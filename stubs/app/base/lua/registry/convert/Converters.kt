// Stand-in for the Lua page engine's (not served) value converters: the callback types a Lua
// function can become, and the converter kept for each in the translator's table
// (RuntimeRegistry.classCacheRegistry.classMap). This stand-in's translator (ClassCacheRegistry)
// makes any callback interface from a Lua function, so the converters only fill the table.
package app.base.lua.registry.convert

interface FieldAccessor

interface MethodAccessor

interface ArrayAccessor

interface ProxyAccessor

class ObjectFactory private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ObjectFactory()
    }
}

class ConstructorAccessor private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ConstructorAccessor()
    }
}

class ClassMapper private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ClassMapper()
    }
}

class ReflectionFactory private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ReflectionFactory()
    }
}
