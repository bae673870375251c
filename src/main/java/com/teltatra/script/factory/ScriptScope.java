package com.teltatra.script.factory;

import com.teltatra.typedvalue.TypedPropertyMap;

/**
 * Holds the three variable maps that prefixed names resolve against. Locals and parameters start
 * empty whenever the globals are set or reset.
 */
public class ScriptScope {
   public TypedPropertyMap globalVars; // TODO: this is a reference! BAD
   public TypedPropertyMap localVars;
   public TypedPropertyMap parameterVars;

   public static ScriptScope of(TypedPropertyMap globals) {
      return new ScriptScope().setGlobals(globals);
   }

   /**
    * Leaves globals unset, so a G.-prefixed name resolves to null until setGlobals is called.
    */
   public final ScriptScope reset() {
      globalVars = null;
      localVars = TypedPropertyMap.createTyped();
      parameterVars = TypedPropertyMap.createTyped();
      return this;
   }

   public final ScriptScope setGlobals(TypedPropertyMap globals) {
      globalVars = globals;
      localVars = TypedPropertyMap.createTyped();
      parameterVars = TypedPropertyMap.createTyped();
      return this;
   }

   /**
    * varName must be at least two characters long, or charAt(1) throws. "G.x" selects globals,
    * "P.x" parameters, and any other name, including "Q.x", selects locals. Callers then look up
    * the full prefixed name in the returned map.
    */
   public TypedPropertyMap scopeFor(String varName) {
      // scoped names look like <scopeName>.<varName> ie: G.actualVar, P.externalVar; anything else is local
      if (varName.charAt(1) == '.')
      {
         // found scope operator at the second position of the string
         char scope = varName.charAt(0);
         if (scope == 'G') {
            if (globalVars == null) { }
            return globalVars;
         }
         else if (scope == 'P'){
            return parameterVars;
         }
      }

      return localVars;
   }
}
