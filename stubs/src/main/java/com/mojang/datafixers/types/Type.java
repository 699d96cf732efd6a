// Stand-in for DataFixerUpper (com.mojang.datafixers), written for this mod.
package com.mojang.datafixers.types;

/** Data-fixer type; the stand-in fixes no data, it only keeps the signature of BlockEntityType's builder. */
public abstract class Type<A> {
}
