/*
 * Supplies package fragments for built-in declarations by deserializing data that a PackageFinder
 * streams per package. At construction the init block assembles one DeserializationComponents
 * bundle and passes it to initialize. That bundle wires the built-in serializer protocol's
 * annotation registry into class data lookup and extension parsing. It also adds built-in and
 * synthetic class-part providers next to the one supplied by the caller. Later,
 * computePackageFragment wraps each found stream in a built-ins fragment.
 */
package builtins.loader

import app.cache.CacheFactory
import app.descriptor.scope.ClassMemberProvider
import app.descriptor.scope.FunctionVisibilityFilter
import checker.KotlinTypeChecker
import contracts.ContractDeserializer
import descriptors.ModuleDescriptor
import descriptors.NotFoundClasses
import deserialization.BarcodeResult
import deserialization.BaseSyncFragment
import deserialization.ClassDataFinder
import deserialization.ClassDeserializer
import deserialization.DeserializationComponents
import deserialization.DeserializationConfiguration
import deserialization.DeserializedPackageFragmentProvider
import deserialization.ExternalPackageFragments
import deserialization.PackageFragment
import deserialization.SyntheticResolver
import lookup.PackageFinder
import providers.BuiltInAdditionalProvider
import sam.SamConversionResolver
import serialization.BuiltInSerializerProtocol
import serialization.BuiltInsPackageFragmentImpl
import text.scan.FqName

internal class BuiltInsPackageFragmentProvider(
    storageManager: CacheFactory,
    finder: PackageFinder,
    moduleDescriptor: ModuleDescriptor,
    notFoundClasses: NotFoundClasses,
    additionalClassPartsProvider: ClassMemberProvider,
    platformDependentDeclarationFilter: FunctionVisibilityFilter,
    deserializationConfiguration: DeserializationConfiguration,
    kotlinTypeChecker: KotlinTypeChecker,
    samConversionResolver: SamConversionResolver
) : DeserializedPackageFragmentProvider(storageManager, finder, moduleDescriptor) {

    init {
        // This provider is passed into the components twice, once to ClassDeserializer and once
        // directly. As a result, classes met during deserialization are looked up through this
        // same instance. The two providers in the list add class parts alongside
        // additionalClassPartsProvider.
        val components = DeserializationComponents(
            storageManager,
            moduleDescriptor,
            deserializationConfiguration,
            ClassDeserializer(this),
            ClassDataFinder(
                moduleDescriptor,
                notFoundClasses,
                BuiltInSerializerProtocol.ANNOTATION_REGISTRY,
            ),
            this,
            BaseSyncFragment.DiaryExerciseListener,
            ExternalPackageFragments.DO_NOTHING,
            ContractDeserializer.DEFAULT,
            BarcodeResult.DEFAULT,
            listOf(
                BuiltInAdditionalProvider(storageManager, moduleDescriptor),
                SyntheticClassPartsProvider(storageManager, moduleDescriptor)
            ),
            notFoundClasses,
            SyntheticResolver.empty(),
            additionalClassPartsProvider,
            platformDependentDeclarationFilter,
            BuiltInSerializerProtocol.ANNOTATION_REGISTRY.extensionRegistry,
            kotlinTypeChecker,
            samConversionResolver
        )

        // This runs at construction, so the base class holds the components before any fragment is
        // requested from this instance.
        initialize(components)
    }

    override fun computePackageFragment(fqName: FqName): PackageFragment? {
        // If the finder has no stream for fqName, the result is null, so that package gets no
        // fragment here.
        val stream = finder.openStream(fqName) ?: return null

        // The fragment reads its contents from the opened stream and is created with isFallback
        // set to false.
        return BuiltInsPackageFragmentImpl.create(
            fqName, module, storageManager, stream, isFallback = false
        )
    }

    companion object
}
