package app.di

/** Marks a fragment whose @Inject fields the app's injector ([FieldInjector]) fills when it is created. */
interface FragmentContract
