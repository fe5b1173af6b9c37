package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from. Data binding generates it per app; it hands each layout
 * to the app module's mapper, which also brings in the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.allezo.test720.allezo.DataBinderMapperImpl());
  }
}
