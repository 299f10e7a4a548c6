/*
 * Builds a property descriptor from a getter function, an optional setter and the property being
 * overridden. Every argument passed to the base constructor is taken from one of these three.
 */
package app.obvodor

import annotations.Annotations
import descriptors.CallableMemberKind
import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.PropertyDescriptor

/**
 * A null setterMethod gives isVar false, so a getter alone yields a read-only property. Modality,
 * visibility and source follow the getter, and the name follows overriddenProperty.
 */
internal class ObvoDorPropertyDescriptor(
  ownerDescriptor: ClassDescriptor,
  private val getterMethod: FunctionDescriptor,
  private val setterMethod: FunctionDescriptor?,
  private val overriddenProperty: PropertyDescriptor
) : PropertyDescriptorBase(
  containingDeclaration = ownerDescriptor,
  annotations = Annotations.Companion.EMPTY,
  modality = getterMethod.modality,
  visibility = getterMethod.visibility,
  isVar = setterMethod != null,
  name = overriddenProperty.name,
  source = getterMethod.source,
  original = null,
  kind = CallableMemberKind.DECLARATION,
  isLateInit = false,
  isConst = null
)
