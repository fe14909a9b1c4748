package fragment

/** The publication's image, under the name the broadcast-card bindings read. */
val PublicationOf.imageUrl: ImageWithCrops? get() = image
