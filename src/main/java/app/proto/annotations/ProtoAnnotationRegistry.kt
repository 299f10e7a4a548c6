package app.proto.annotations

import app.proto.metadata.AnnotationProto
import app.proto.metadata.ClassProto
import app.proto.metadata.ConstructorProto
import app.proto.metadata.EnumEntryProto
import app.proto.metadata.FunctionProto
import app.proto.metadata.PackageProto
import app.proto.metadata.PropertyProto
import app.proto.metadata.TypeParameterProto
import app.proto.metadata.TypeProto
import app.proto.metadata.ValueParameterProto
import app.proto.serialization.ExtensionRegistry
import app.proto.serialization.ProtoSerialization

/**
 * Keeps track of serialized annotation extensions for the different
 * elements in Kotlin Metadata
 */
open class ProtoAnnotationRegistry(
  val extensionRegistry: ExtensionRegistry,
  private val packageFqName: ProtoSerialization.GeneratedExtension<PackageProto, Int>,
  val constructorAnnotation: ProtoSerialization.GeneratedExtension<ConstructorProto, List<AnnotationProto>>,
  val classAnnotation: ProtoSerialization.GeneratedExtension<ClassProto, List<AnnotationProto>>,
  val functionAnnotation: ProtoSerialization.GeneratedExtension<FunctionProto, List<AnnotationProto>>,
  val fallbackAnnotation: ProtoSerialization.GeneratedExtension<FunctionProto, List<AnnotationProto>>?,
  val propertyAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>,
  val propertyGetterAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>,
  val propertySetterAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>,
  val propertyDelegateAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>?,
  val backingFieldAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>?,
  val delegateFieldAnnotation: ProtoSerialization.GeneratedExtension<PropertyProto, List<AnnotationProto>>?,
  val enumEntryAnnotation: ProtoSerialization.GeneratedExtension<EnumEntryProto, List<AnnotationProto>>,
  val compileTimeValue: ProtoSerialization.GeneratedExtension<PropertyProto, AnnotationProto.Argument.ConstantValue>,
  val parameterAnnotation: ProtoSerialization.GeneratedExtension<ValueParameterProto, List<AnnotationProto>>,
  val typeAnnotation: ProtoSerialization.GeneratedExtension<TypeProto, List<AnnotationProto>>,
  val typeParameterAnnotation: ProtoSerialization.GeneratedExtension<TypeParameterProto, List<AnnotationProto>>
)
