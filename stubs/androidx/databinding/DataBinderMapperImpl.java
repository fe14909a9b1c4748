// Stand-in for the class the data-binding compiler generates in each app: the app module's mapper,
// which brings in the mappers its collectDependencies() names.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("de.br.radio");
    }
}
